// Stand-in for the freight location SDK (com.hdgq.locationlib), which reports waybill positions to a
// government platform that cannot be had: it accepts every call and keeps the shipping notes started.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LocationOpenApi {
    /** shippingNoteNumber/serialNumber of each note started and not stopped. */
    private static final Set<String> started = new LinkedHashSet<>();

    public static void init(Application application) {
    }

    public static void auth(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, final OnResultListener listener) {
        // Succeeds with an empty list whatever the credentials, unlike the SDK, which checks them
        // with the platform and can fail.
        onMain(() -> listener.onSuccess(new ArrayList<>()));
    }

    public static void start(Context context, String vehicleNumber, String driverName, String remark,
                             ShippingNoteInfo[] infos, final OnResultListener listener) {
        final List<ShippingNoteInfo> list = Arrays.asList(infos);
        synchronized (started) {
            // Only records each note's key; no positions are reported, while the SDK starts
            // reporting them to the platform here.
            for (ShippingNoteInfo info : list) started.add(key(info));
        }
        onMain(() -> listener.onSuccess(list));
    }

    /** Fails for a note that was not started. */
    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, final OnSendResultListener listener) {
        final List<ShippingNoteInfo> list = Arrays.asList(infos);
        boolean allStarted = true;
        synchronized (started) {
            for (ShippingNoteInfo info : list) allStarted &= started.contains(key(info));
        }
        final boolean ok = allStarted;
        onMain(() -> {
            if (ok) listener.onSuccess(list);
            else listener.onFailure("888", "shipping note not started", list);
        });
    }

    public static void stop(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, final OnResultListener listener) {
        final List<ShippingNoteInfo> list = Arrays.asList(infos);
        synchronized (started) {
            for (ShippingNoteInfo info : list) started.remove(key(info));
        }
        onMain(() -> listener.onSuccess(list));
    }

    private static String key(ShippingNoteInfo info) {
        return info.getShippingNoteNumber() + "/" + info.getSerialNumber();
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
