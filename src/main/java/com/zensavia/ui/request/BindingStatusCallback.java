package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.listener.BindingStatusListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * Any successful response counts as received. The body is passed to the base class but not
 * inspected here.
 */
public final class BindingStatusCallback extends HttpCallback<String> {

    final BindingStatusListener bindingMobileListener;

    public BindingStatusCallback(String url, String json, OnHttpListener onHttpListener, BindingStatusListener bindingMobileListener) {
        super(url, json, onHttpListener);
        this.bindingMobileListener = bindingMobileListener;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        bindingMobileListener.onStatusReceived();
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        // Network and server errors reach the listener with their original code and message.
        bindingMobileListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
    }
}
