/*
 * Decides the SDK's init outcome from the startup request. onSuccess runs SdkParamHelper.initSdk
 * and reports success, or routes the failure through onFailed. It then stores the token, the
 * server time offset, the notice and the contact info in SdkConstants and SpHelper. onFailed
 * treats emergency and plugin-init codes as fatal. For other codes it either stops, or, when
 * skipping is allowed, still tries initSdk so the game can start without startup data. Every path
 * ends in exactly one initSuccess or initFail call.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.HelpBean;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.listener.StartupListener;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.SpHelper;

/**
 * 初始化请求返回监听回调
 */
public final class StartupResultListener implements StartupListener {

    private final HttpRequestManager api;

    /**
     * This is the activity passed to initSdk and to the init-failure dialog.
     */
    private final Activity activity;

    public StartupResultListener(HttpRequestManager api, Activity activity) {
        this.api = api;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(StartupResultBean resultBean) {
        SdkLogUtils.i("HttpRequestManager", "submitStartup onSuccess");
        // initSuccess fires before the token, notice and time offset below are saved. The offset
        // is server time minus local time; a server timestamp 1000 ms ahead gives
        // SERVER_TIME_INTERVAL = 1000.
        if (SdkParamHelper.initSdk(activity)) {
            ResultListenerHelper.initSuccess();
        } else {
            // Code 2 takes the plugin-init-failure branch of onFailed. The values below are
            // saved whether init succeeds or not.
            onFailed(ErrorCodeConstants.PLUGIN_INIT_FAIL, "SDK初始化失败");
        }

        // 保存用户Token
        SdkConstants.userToken = resultBean.getUser_token();
        // 保存与服务器的时间差
        SdkConstants.SERVER_TIME_INTERVAL = resultBean.getTimestamp() - System.currentTimeMillis();
        // 保存开服公告
        SdkConstants.noticeInfo = resultBean.getNotice_info();
        // 保存联系方式
        HelpBean helpBean = resultBean.getHelp();
        // Contact info is written only when present, so a value saved earlier is kept when the
        // response has none.
        if (helpBean != null) {
            // The whole HelpBean is stored as Gson JSON under CONTACT_INFO, so a reader has to
            // parse it back into the same shape.
            SpHelper.putString(SpHelper.SpKeys.CONTACT_INFO, GsonUtils.getGson().toJson(helpBean));
        }
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        // This line is logged for every failure, including the plugin failure passed in from
        // onSuccess.
        SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed");

        // Codes 600 and 2 always fail init. Any other code fails only when
        // SDK_INIT_STARTUP_FAIL_NO_SKIP is set; otherwise init proceeds without startup data.
        if (errorCode == ErrorCodeConstants.CODE_ERROR_EMERGENCY) {
            // 紧急事件
            ResultListenerHelper.initFail(errorCode, errorMsg);
            // initSdk is not attempted for an emergency, so the game gets no init success in this
            // case.
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：emergency");
        } else if (errorCode == ErrorCodeConstants.PLUGIN_INIT_FAIL) {
            // 内置插件初始化失败
            ResultListenerHelper.initFail(errorCode, errorMsg);
            // This branch also catches the call made from onSuccess, so initSdk is never retried
            // after it has already failed once.
            SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：plugin init fail");
        } else {
            // 初始化startup接口失败或者初始化失败
            if (SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP) {
                // 禁止继续游戏
                ResultListenerHelper.initFail(errorCode, errorMsg);
                SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：no skip");
            } else {
                // Reaching this branch means startup data such as userToken and noticeInfo were
                // not saved in this call.
                SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip");
                // initSdk runs here only for codes other than emergency and plugin failure. A
                // second attempt from onSuccess's failure path never gets here, because that path
                // uses the plugin-failure code.
                if (SdkParamHelper.initSdk(activity)) {
                    // SDK初始化成功
                    ResultListenerHelper.initSuccess();
                } else {
                    // The dialog shows the original error code, while the listener always receives
                    // code 2.
                    CommonHelper.showInitFailDialog(activity, errorCode);
                    ResultListenerHelper.initFail(ErrorCodeConstants.PLUGIN_INIT_FAIL, "SDK初始化失败");
                    SdkLogUtils.i("HttpRequestManager", "submitStartup onFailed：skip but plugin init fail");
                }
            }
        }
    }

}
