/*
 * Relays the role-info submission result to a RoleInfoListener, letting the HttpCallback base
 * handle the response or error first in each path. Success sends onRoleInfoSubmitted with no data,
 * and failure sends onFailed with the code and the exception's message.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.RoleInfoListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * Handles the role info submission. Any successful response is accepted; the body is not
 * inspected here.
 */
public final class SubmitRoleInfoCallback extends HttpCallback<String> {

    final RoleInfoListener roleInfoListener;

    public SubmitRoleInfoCallback(String url, String json, OnHttpListener onHttpListener, RoleInfoListener roleInfoListener) {
        super(url, json, onHttpListener);
        this.roleInfoListener = roleInfoListener;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        roleInfoListener.onRoleInfoSubmitted();
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        // The code is forwarded as received, and the message may be null when the exception has
        // none.
        roleInfoListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");
    }
}
