/*
 * Relays the outcome of the binding-status request to a BindingStatusListener, letting the
 * HttpCallback base handle the response or error first in each path. Success yields
 * onStatusReceived with no data, and failure yields onFailed with the code and the exception's
 * message.
 */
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

    final BindingStatusListener bindingStatusListener;

    public BindingStatusCallback(String url, String json, OnHttpListener onHttpListener, BindingStatusListener bindingStatusListener) {
        super(url, json, onHttpListener);
        this.bindingStatusListener = bindingStatusListener;
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        bindingStatusListener.onStatusReceived();
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        // The message may be null when the exception was built without one; the listener receives
        // it as it is.
        bindingStatusListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");
    }
}
