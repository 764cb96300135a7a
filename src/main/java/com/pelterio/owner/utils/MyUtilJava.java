package com.pelterio.owner.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.pelterio.owner.base.MyApp;
import com.vondear.rxtool.view.RxToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class MyUtilJava {
    /** The app's download folder (its external files directory, else its internal one), ending with a separator. */
    public static String getBasePath() {
        File dir = MyApp.getInstance().getExternalFilesDir(null);
        return (dir != null ? dir : MyApp.getInstance().getFilesDir()).getPath() + File.separator;
    }

    /** Saves the bitmap as a JPEG in the pictures folder, tells the gallery and the user. */
    public static void saveImageToGallery(Context context, Bitmap bitmap, String name) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        if (bitmap == null || !(dir.isDirectory() || dir.mkdirs())) {
            RxToast.error("保存失败");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            RxToast.error("保存失败");
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        RxToast.info("已保存到相册");
    }

    /** The value rounded half up to the given number of decimals, as text. */
    public static String keepPrecision(double value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /** The bitmap as JPEG, Base64 without line breaks (the upload endpoints add the data-URI prefix). */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
