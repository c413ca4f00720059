/*
 * Reports the result of submitting role data to the game. onRoleInfoSubmitted becomes
 * submitRoleInfoSuccess, and onFailed passes the server's code and message to submitRoleInfoFail,
 * with no other work.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.listener.RoleInfoListener;

/**
 * 提交角色信息请求返回监听回调
 */
public final class SubmitRoleInfoResultListener implements RoleInfoListener {

    private final HttpRequestManager api;

    public SubmitRoleInfoResultListener(HttpRequestManager api) {
        this.api = api;
    }

    @Override
    public final void onRoleInfoSubmitted() {
        ResultListenerHelper.submitRoleInfoSuccess();
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        ResultListenerHelper.submitRoleInfoFail(errorCode, errorMsg);
    }
}
