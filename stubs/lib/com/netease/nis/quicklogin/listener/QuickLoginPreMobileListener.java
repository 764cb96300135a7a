// Stand-in for the NetEase quick login SDK (com.netease.nis.quicklogin): answer to prefetchMobileNumber.
package com.netease.nis.quicklogin.listener;

import org.json.JSONObject;

public abstract class QuickLoginPreMobileListener {
    public abstract void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String YDToken, String msg);

    /** Extra fields from the operator; true when handled. */
    public boolean onExtendMsg(JSONObject extendMsg) {
        return false;
    }
}
