// Stand-in for RxTool (com.vondear.rxtool): input checks.
package com.vondear.rxtool;

public class RxRegTool {
    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }
}
