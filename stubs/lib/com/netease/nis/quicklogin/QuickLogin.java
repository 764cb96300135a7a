// Stand-in for the NetEase quick login SDK (com.netease.nis.quicklogin): one-click sign-in through the
// SIM's operator cannot be had, so it reports no SIM unless the System property "quicklogin.phone" gives
// the phone's number; then it answers as the operator would. It opens no authorisation page.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    private static QuickLogin instance;

    private QuickLogin() {
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) instance = new QuickLogin();
        return instance;
    }

    /** The timeouts have nothing to bound here: answers come at once. */
    public void setPrefetchNumberTimeout(int seconds) {
    }

    public void setFetchNumberTimeout(int seconds) {
    }

    /** There is no authorisation page to style. */
    public void setUnifyUiConfig(UnifyUiConfig config) {
    }

    /** No authorisation page is open: nothing to close. */
    public void quitActivity() {
    }

    /** Answers on the main thread with the masked number, e.g. 138****5678, or an error without a SIM. */
    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String phone = phone();
        final String ydToken = UUID.randomUUID().toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phone == null) {
                listener.onGetMobileNumberError(ydToken, "no SIM card");
            } else {
                listener.onGetMobileNumberSuccess(ydToken, phone.length() == 11
                        ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            }
        });
    }

    /** Answers on the main thread with token "qt:" + phone and a fresh access code, or an error without a SIM. */
    public void onePass(final QuickLoginTokenListener listener) {
        final String phone = phone();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (phone == null) {
                listener.onGetTokenError(null, "no SIM card");
            } else {
                listener.onGetTokenSuccess("qt:" + phone, UUID.randomUUID().toString());
            }
        });
    }

    private static String phone() {
        String phone = System.getProperty("quicklogin.phone");
        return phone == null || phone.isEmpty() ? null : phone;
    }
}
