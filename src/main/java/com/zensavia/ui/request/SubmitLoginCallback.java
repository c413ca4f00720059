/*
 * Completes a username-and-password login. The credentials given to the constructor are kept only
 * to be handed back to the LoginListener, together with the parsed result, when the reply has a
 * non-empty cp_user_token. A null body or empty token is rerouted into onError with the data-empty
 * code, so the listener gets onFailed instead.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.listener.LoginListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

final class SubmitLoginCallback extends HttpCallback<LoginResultBean> {

    final String username;
    final String password;
    final LoginListener loginListener;

    SubmitLoginCallback(String url, String json, OnHttpListener onHttpListener, LoginListener loginListener, String username, String password) {
        super(url, json, onHttpListener);
        this.loginListener = loginListener;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(Object o) {
        LoginResultBean bean = (LoginResultBean) o;
        super.onSuccess(bean);
        if (bean != null && (!TextUtils.isEmpty(bean.getCp_user_token()))) {
            // The stored credentials are returned exactly as they were passed in; the reply body
            // does not change them.
            loginListener.onSuccess(username, password, bean);
            SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        loginListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");
    }
}
