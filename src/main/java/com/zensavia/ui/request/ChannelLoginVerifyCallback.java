/*
 * Turns the response to the third-party login verification request into success or failure calls
 * on a ChannelLoginVerifyListener, using the result bean's status to decide which.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.listener.ChannelLoginVerifyListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

public final class ChannelLoginVerifyCallback extends HttpCallback<ChannelBaseResultBean> {

    final ChannelLoginVerifyListener channelLoginVerifyListener;

    public ChannelLoginVerifyCallback(String url, String json, OnHttpListener onHttpListener, ChannelLoginVerifyListener channelLoginVerifyListener) {
        super(url, json, onHttpListener);
        this.channelLoginVerifyListener = channelLoginVerifyListener;
    }

    @Override
    public void onSuccess(Object o) {
        ChannelBaseResultBean bean = (ChannelBaseResultBean) o;
        // The base class receives the bean before the status check, even when the result is then
        // reported as an error.
        super.onSuccess(bean);
        if (bean != null) {
            // Only status "1" counts as verified. Any other status, including null, becomes an
            // error with the channel-verify-fail code.
            if ("1".equals(bean.getStatus())) {
                channelLoginVerifyListener.onSuccess(bean);
                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
            } else {
                onError(ErrorCodeConstants.CODE_ERROR_CHANNEL_LOGIN_VERIFY_FAIL, new Exception("第三方登录验证失败"));
            }
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        // Both failures raised in onSuccess end up here, and the listener receives the code plus
        // the exception's message.
        channelLoginVerifyListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");
    }
}
