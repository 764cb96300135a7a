// Stand-in for RxTool (com.vondear.rxtool): keeps the application context; click throttling and MD5.
package com.vondear.rxtool;

import android.content.Context;
import android.os.SystemClock;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RxTool {
    private static Context context;
    private static long lastClickTime = -1;

    /** Called once by the Application; RxToast shows its toasts with this context. */
    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** True when the previous click that passed was less than millis ago (a clock set back counts as long ago). */
    public static boolean isFastClick(int millis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now >= lastClickTime && now - lastClickTime < millis) return true;
        lastClickTime = now;
        return false;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, 32 characters. */
    public static String Md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
