/*
 * Relays the SMS send result to a SmsCodeCallback. Any non-null body counts as sent without its
 * fields being read, and the listener gets no data. A null body becomes a data-empty error, which,
 * like a transport error, passes through the base class before smsCodeCallback.onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.listener.SmsCodeCallback;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * Package-private, so only code in this package can build it.
 */
final class SmsSendCallback extends HttpCallback<SmsSendResultBean> {

    final SmsCodeCallback smsCodeCallback;

    SmsSendCallback(String url, String json, OnHttpListener onHttpListener, SmsCodeCallback smsCodeCallback) {
        super(url, json, onHttpListener);
        this.smsCodeCallback = smsCodeCallback;
    }

    @Override
    public void onSuccess(Object o) {
        SmsSendResultBean bean = (SmsSendResultBean) o;
        super.onSuccess(bean);
        if (bean != null) {
            smsCodeCallback.onSuccess();
            SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        smsCodeCallback.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");
    }
}
