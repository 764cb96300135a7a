// Stand-in for RxTool (com.vondear.rxtool): storage paths.
package com.vondear.rxtool;

import android.os.Environment;

import java.io.File;

public class RxFileTool {
    /** The external storage directory, ending with a separator. */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator;
    }
}
