// Stand-in for RxTool's RxUI (com.vondear.rxtool.view.RxToast): plain android.widget.Toast messages.
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

public class RxToast {
    public static void info(String message) {
        show(message);
    }

    /**
     * Here error shows the same plain toast as info, whereas RxTool's RxToast gives error its own
     * style.
     */
    public static void error(String message) {
        show(message);
    }

    private static void show(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(message));
            return;
        }
        Toast.makeText(RxTool.getContext(), String.valueOf(message), Toast.LENGTH_SHORT).show();
    }
}
