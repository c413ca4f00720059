/*
 * Turns the channel login reply into a LoginListener result, with a non-empty cp_user_token as the
 * only test of success. Anything else, including a null body, is rerouted through this class's own
 * onError, so the listener hears onFailed instead.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.listener.LoginListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

public final class ChannelLoginCallback extends HttpCallback<LoginResultBean> {

    final LoginListener loginListener;

    public ChannelLoginCallback(String url, String json, OnHttpListener onHttpListener, LoginListener loginListener) {
        super(url, json, onHttpListener);
        this.loginListener = loginListener;

    }

    @Override
    public void onSuccess(Object o) {
        LoginResultBean bean = (LoginResultBean) o;
        // The base class sees the body before the token check, so its handling also runs for
        // replies that are later rejected as empty.
        super.onSuccess(bean);
        if (bean != null && (!TextUtils.isEmpty(bean.getCp_user_token()))) {
            // Channel login has no account name or password here, so both are passed as empty
            // strings.
            loginListener.onSuccess("", "", bean);
            SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        loginListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");
    }
}
