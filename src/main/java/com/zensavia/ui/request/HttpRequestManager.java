/*
 * Acts as the SDK's single shared entry point for HTTP calls. sendSms and submitLogin build a JSON
 * body from a request bean, turn it into form params with RequestParams and post it
 * asynchronously, while logout and register delegate to HttpRequestApi. The manager passes itself
 * as the listener to every one of these requests, so errors and request ends come back to onError
 * and onEnd here. onError turns session, anti-addiction and emergency codes into SDK-wide actions,
 * and onEnd closes the loading dialog according to showLoading. logout, unlike the other three,
 * does not reset showLoading, so its onEnd acts on whatever value the last caller left.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginRequestBean;
import com.zensavia.ui.bean.http.sms.SmsSendRequestBean;
import com.zensavia.ui.listener.LogoutListener;
import com.zensavia.ui.listener.LoginListener;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.listener.SmsCodeCallback;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.prirarex.request.HttpRequest;
import com.prirarex.request.listener.OnHttpListener;

import okhttp3.Call;

/**
 * 接口请求类
 */
public final class HttpRequestManager implements OnHttpListener {

    /**
     * Created on the first getInstance call and shared by all requests, so extraData and
     * showLoading are state shared across requests.
     */
    private static HttpRequestManager instance;

    // 扩展参数
    public CustomData extraData = null;

    // 请求结束时是否关闭loading框
    public boolean showLoading = true;

    private HttpRequestManager() {
    }

    /**
     * Every call after the first returns the same object, which is how listeners holding it see
     * the extraData set by another caller.
     */
    public static HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }


    /**
     * 发送短信
     */
    public final void sendSms(Activity activity,String phone, String smsType, SmsCodeCallback callBack) {
        // showLoading is shared, so each request sets it back to true. onEnd then closes the
        // loading dialog even if an earlier caller turned it off.
        this.showLoading = true;

        // A null phone or type never becomes a form param, because RequestParams drops JSON nulls.
        SmsSendRequestBean requestBean = new SmsSendRequestBean();
        requestBean.setMobile(phone);
        requestBean.setSmstype(smsType);

        String url = ApiUrls.getSmsSendUrl();

        // The bean's JSON body is built once and given both to the request params and to the
        // callback.
        RequestParams smsParams = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));

        SdkLogUtils.i("HttpRequestApi","sendSms");

        // The post is asynchronous, so sendSms returns at once. SmsSendCallback receives the URL,
        // the raw JSON, this manager as its listener and the caller's SmsCodeCallback.
        HttpRequest.post(activity)
                .url(url)
                .params(smsParams.params)
                .async(new SmsSendCallback(url,smsParams.requestData, this, callBack));
    }

    /**
     * 登出
     */
    public final void logout(Activity activity, final int logoutType) {
        // Success and failure report the same result, logout for type 1 and account switch
        // otherwise. The game sees the same outcome even when the server call fails.
        HttpRequestApi.logout(activity, logoutType, new LogoutListener() {
            // Both branches below choose the game callback from logoutType alone, so any value
            // other than 1 is treated as an account switch.
            @Override
            public void onSuccess() {
                // 1：退出游戏，其他：切换账号
                if (logoutType == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (logoutType == 1) {
                    ResultListenerHelper.logoutSuccess();
                } else {
                    ResultListenerHelper.switchAccountSuccess();
                }
                SdkLogUtils.i("HttpRequestManager", "logout onSuccess");
            }
        }, this);
    }

    /**
     * 注册
     */
    public final void register(Activity activity, String username, String password, RegisterCallback callBack) {
        // Resets the shared flag, as sendSms does.
        this.showLoading = true;
        // No bean is built here. HttpRequestApi.submitRegister gets the raw username and password
        // together with this manager.
        HttpRequestApi.submitRegister(activity, username, password, callBack, this);
    }

    /**
     * 登录
     */
    public final void submitLogin(Activity activity, String userName, String pwd, LoginListener callBack) {
        this.showLoading = true;

        // Follows the same sequence as sendSms: bean, JSON, form params, then an async post.
        LoginRequestBean requestBean = new LoginRequestBean();
        requestBean.setUsername(userName);
        requestBean.setPassword(pwd);

        String url = ApiUrls.getLoginUrl();

        // The password goes into the JSON body, and the callback also receives userName and pwd.
        RequestParams loginParams = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));

        SdkLogUtils.i("HttpRequestApi","submitLogin");

        // SubmitLoginCallback also receives userName and pwd as typed, next to the listener.
        // LoginListener.onSuccess takes a name and password as its first two arguments.
        HttpRequest.post(activity)
                .url(url)
                .params(loginParams.params)
                .async(new SubmitLoginCallback(url,loginParams.requestData, this, callBack,userName,pwd));
    }

    /**
     * onStart and onSucceed do nothing. Results reach callers through the per-request callbacks,
     * and the manager only reacts to errors and to the end of a request.
     */
    @Override
    public final void onStart(Call call) {

    }

    @Override
    public final void onSucceed(Object result) {

    }

    @Override
    public final void onError(int errorCode, Exception e) {
        // Only 1002 (logs out), 409 (anti-addiction dialog) and 600 (emergency dialog) are handled
        // here, and any other code is ignored. The 409 and 600 branches read e.getMessage(), so e
        // must not be null for them.
        if (errorCode == ErrorCodeConstants.CODE_ERROR_SESSION) {
            SdkLogUtils.i("HttpRequestManager", "登录过期");
            // An expired session logs the user out no matter which request reported it.
            DkDefault.getInstance().logout();
        } else if (errorCode == ErrorCodeConstants.CODE_ERROR_INDULGE) {
            SdkLogUtils.i("HttpRequestManager", "登录防沉迷");
            // The dialog opens on whichever activity SdkAppManagerUtils reports as current, not on
            // the activity that started the request. For server errors the text is the server's
            // msg, which HttpCallback placed in the exception.
            DialogHelper.showIndulgeDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        } else if (errorCode == ErrorCodeConstants.CODE_ERROR_EMERGENCY) {
            SdkLogUtils.i("HttpRequestManager", "初始化激活时的紧急事件，禁止用户进入游戏");
            DialogHelper.showEmergencyDialog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), e.getMessage());
        }
    }

    @Override
    public final void onEnd(Call call) {
        // Requests started from this class always set showLoading to true first.
        if (showLoading) {
            // The flag is read when the request ends. A caller that sets it to false after
            // starting a request keeps the dialog open for every request that ends before the next
            // reset.
            LoadingDialogHelper.dismissLoadingDialog();
        }
    }

}
