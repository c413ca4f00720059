/*
 * Passes the startup request's response on to a StartupListener and treats a null result bean as
 * an empty-data error.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.listener.StartupListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * Handles the startup response. The listener gets exactly one call: onSuccess for a
 * non-null bean, otherwise onFailed.
 */
public final class StartupCallback extends HttpCallback<StartupResultBean> {

    final StartupListener startupListener;

    public StartupCallback(String url, String json, OnHttpListener onHttpListener, StartupListener startupListener) {
        super(url, json, onHttpListener);
        this.startupListener = startupListener;
    }

    @Override
    public void onSuccess(Object o) {
        StartupResultBean bean = (StartupResultBean) o;
        // The base class handles the bean first, before the null check decides between success and
        // error.
        super.onSuccess(bean);
        if (bean != null) {
            startupListener.onSuccess(bean);
            SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        // The base class handles the error before the listener, which receives the code and the
        // exception's message; for a null bean, that message is the empty-data text created in
        // onSuccess.
        super.onError(code, e);
        startupListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");
    }
}
