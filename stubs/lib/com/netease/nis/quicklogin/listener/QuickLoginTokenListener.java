// Stand-in for the NetEase quick login SDK (com.netease.nis.quicklogin): answer to onePass.
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, String msg);

    void onCancelGetToken();
}
