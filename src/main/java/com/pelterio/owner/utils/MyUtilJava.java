package com.pelterio.owner.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import com.pelterio.owner.base.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MyUtilJava {
    /** The app's download folder (its external files directory, else its internal one), ending with a separator. */
    public static String getBasePath() {
        File dir = MyApp.getInstance().getExternalFilesDir(null);
        return (dir != null ? dir : MyApp.getInstance().getFilesDir()).getPath() + File.separator;
    }

    /** The bitmap as JPEG, Base64 without line breaks (the upload endpoints add the data-URI prefix). */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
