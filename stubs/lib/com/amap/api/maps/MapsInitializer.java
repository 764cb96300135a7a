// Stand-in for AMap's privacy calls (com.amap.api.maps.MapsInitializer), which the served 2D map jar
// (com.amap.api.maps2d) does not have: records that the privacy terms were shown and agreed to.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
