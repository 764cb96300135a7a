package com.pelterio.owner.utils;

import com.pelterio.owner.base.MyApp;

import java.io.File;

public class MyUtilJava {
    /** The app's download folder (its external files directory, else its internal one), ending with a separator. */
    public static String getBasePath() {
        File dir = MyApp.getInstance().getExternalFilesDir(null);
        return (dir != null ? dir : MyApp.getInstance().getFilesDir()).getPath() + File.separator;
    }
}
