/*
 * Maps the outcome of a third-party channel order query onto the game's payment callbacks. A
 * successful query is reported as a successful payment, and any failure as a payment failure with
 * the server's code and message.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.listener.ChannelPayQueryListener;

/**
 * 第三方渠道订单查询返回监听回调
 */
public final class ChannelPayQueryResultListener implements ChannelPayQueryListener {

    private final HttpRequestManager api;

    public ChannelPayQueryResultListener(HttpRequestManager api) {
        this.api = api;
    }

    @Override
    public final void onPaySuccess() {
        ResultListenerHelper.paySuccess();
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        ResultListenerHelper.payFail(errorCode, errorMsg);
    }
}
