// Stand-in for Umeng common (com.umeng.commonsdk): the served 9.5.6 classes fail the JVM's bytecode
// verifier and its push needs Umeng's servers. Records the app key for the push stand-in.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
    }

    /** The app key given to init, null before it. */
    public static String getAppKey() {
        return appKey;
    }
}
