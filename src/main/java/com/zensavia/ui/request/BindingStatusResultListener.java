/*
 * Adapts the BindingStatusListener callbacks to ResultListenerHelper calls. Each callback makes
 * exactly one call, and the class keeps no state beyond the HttpRequestManager it was built with.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.listener.BindingStatusListener;

/**
 * 绑定手机号状态请求返回监听回调: a successful reply means the account has a mobile bound, an
 * error reply means it has none (or the request failed).
 */
public final class BindingStatusResultListener implements BindingStatusListener {

    private final HttpRequestManager api;

    public BindingStatusResultListener(HttpRequestManager api) {
        this.api = api;
    }

    @Override
    public final void onStatusReceived() {
        ResultListenerHelper.bindingMobileSuccess();
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        // The server's error code and message reach bindingMobileFail unchanged.
        ResultListenerHelper.bindingMobileFail(errorCode, errorMsg);
    }
}
