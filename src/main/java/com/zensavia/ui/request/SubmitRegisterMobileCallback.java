/*
 * Completes a mobile registration: the reply counts only when it holds a non-empty cp_user_token,
 * and then the RegisterCallback receives the username and password held since construction, plus
 * the result. Otherwise, including for a null body, this class's own onError runs with the
 * data-empty code, so the base class handles the error before registerCallback.onFailed.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

public final class SubmitRegisterMobileCallback extends HttpCallback<RegisterResultBean> {

    final String username;
    final String password;
    final RegisterCallback registerCallback;

    public SubmitRegisterMobileCallback(String url, String json, OnHttpListener onHttpListener, RegisterCallback registerCallback, String username, String password) {
        super(url, json, onHttpListener);
        this.registerCallback = registerCallback;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onSuccess(Object o) {
        RegisterResultBean bean = (RegisterResultBean) o;
        // The base class gets the body before validation, so it also handles replies that are
        // later rejected.
        super.onSuccess(bean);
        if (bean != null && (!TextUtils.isEmpty(bean.getCp_user_token()))) {
            registerCallback.onSuccess(username, password, bean);
            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        registerCallback.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");
    }
}
