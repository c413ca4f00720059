/*
 * Implements the plugin calls a host app makes: startup, account login and logout, channel login,
 * role-info upload, payment, and the mobile-binding check and page. The constructor reads the
 * SDK's current activity once and fills static SdkConstants fields (device info, channel JSON,
 * agent) that later requests read. Most public methods follow one pattern: return early if the
 * matching Sdk listener is missing, check the CustomData, then hand a Runnable and the result of
 * SdkParamHelper.checkPreconditions to SdkHandlerUtils.runOnUiThread. That Runnable either posts a
 * Gson-serialized request bean through HttpRequest or opens a UI activity. invokeMethod and
 * isSupportMethod reach these methods by name through reflection.
 */
package com.zensavia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.helper.ShakeListener;
import com.zensavia.sdk.plugin.impl.IDefaultPlugin;
import com.zensavia.sdk.plugin.support.DkPay;
import com.zensavia.sdk.utils.ChannelUtils;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RSAUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.request.RequestParams;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.StartupCallback;
import com.zensavia.ui.request.BindingStatusCallback;
import com.zensavia.ui.request.ChannelLoginVerifyCallback;
import com.zensavia.ui.request.ChannelLoginCallback;
import com.zensavia.ui.request.ChannelPayOrderCallback;
import com.zensavia.ui.request.SubmitRoleInfoCallback;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.request.StartupResultListener;
import com.zensavia.ui.request.ChannelLoginVerifyResultListener;
import com.zensavia.ui.request.ChannelLoginResultListener;
import com.zensavia.ui.request.SubmitRoleInfoResultListener;
import com.zensavia.ui.request.BindingStatusResultListener;
import com.zensavia.ui.request.ChannelPayQueryResultListener;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.login.ThirdLoginRequestBean;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayRequestBean;
import com.zensavia.ui.bean.http.pay.CustomPayParamBean;
import com.zensavia.ui.bean.http.pay.OrderPayRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;
import com.zensavia.ui.bean.http.roleinfo.UproleinfoRequestBean;
import com.zensavia.ui.bean.http.startup.StartUpBean;
import com.zensavia.ui.listener.ChannelOrderPayListener;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.helper.MiitOaidHelper;
import com.zensavia.ui.helper.SpHelper;
import com.zensavia.ui.helper.ShakeDetector;
import com.prirarex.request.HttpRequest;

import java.lang.reflect.Method;

/**
 * Instance state is the activity read at construction and the pay parameters of the last
 * successful channel order; everything else goes through singletons and static constants.
 */
public class DkDefaultPlugin implements IDefaultPlugin {
    public static final String TAG = "DkDefaultPlugin";
    /**
     * Read once in the constructor and never reassigned. Every request, activity launch and
     * precondition check below uses it, so it stays null for the plugin's lifetime if the SDK had
     * no activity at construction.
     */
    private Activity mActivity;
    /**
     * Written only in the onSuccess handler inside channelPayOrder and read only by
     * channelPayQuery. It is never reset in this class, so a later query reuses the last
     * successful order's parameters.
     */
    private PayParams mPayParams = null;

    /**
     * Only the constructor fills the static device, channel and agent fields. The Sdk activity
     * must therefore already be set before this plugin is built, or those fields keep whatever
     * values they had before.
     */
    public DkDefaultPlugin() {
        SdkLogUtils.i(TAG, "init plugin");
        mActivity = Sdk.getInstance().getActivity();
        // Everything in this block is skipped when the SDK has no activity yet.
        if (mActivity != null) {
            //加载oaid
            MiitOaidHelper.getDeviceOaid(mActivity, SdkConstants.SDK_TEST);

            //加载设备通用信息
            SdkConstants.deviceBean = DeviceUtils.getDeviceBean(mActivity);
            // Logs the whole device bean as JSON, so this log line holds every field DeviceUtils
            // collected.
            SdkLogUtils.i("deviceInfo", "baseinfo：" + GsonUtils.getGson().toJson(SdkConstants.deviceBean));

            //渠道json
            if (Sdk.getInstance().getChannelInfo() != null) {
                // startup later sends this string as channel_data. When getChannelInfo() returns
                // null, SDK_CHANNEL_INFO keeps its previous static value.
                SdkConstants.SDK_CHANNEL_INFO = Sdk.getInstance().getChannelInfo().toJSONString();
            }

            //初始化摇一摇监听
            ShakeDetector shakeDetector = new ShakeDetector(mActivity);
            // Uses the platform sensor service and its accelerometer. Registration is
            // skipped when either the manager or the sensor is missing, so devices without one get
            // no shake detection.
            shakeDetector.sensorManager = (SensorManager) shakeDetector.context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            if (shakeDetector.sensorManager != null) {
                shakeDetector.sensor = shakeDetector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (shakeDetector.sensor != null) {
                shakeDetector.sensorManager.registerListener(shakeDetector, shakeDetector.sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            // The listener is attached after the sensor registration above, and it is always a new
            // ShakeListener instance.
            shakeDetector.setOnShakeListener(new ShakeListener());

            //获取渠道号
            String channel = ChannelUtils.getChannel(mActivity);
            if (!TextUtils.isEmpty(channel)) {
                // channel.getBytes() uses the platform default charset. DK_AGENT changes only when
                // decryption returns a non-empty array; for a null or empty result it keeps its
                // earlier value, and that earlier value is what gets logged next.
                byte[] decryptData = RSAUtils.decryptByPublicKey(channel.getBytes(), SdkConstants.RSA_PUBLIC_KEY);
                if (decryptData != null && decryptData.length > 0) {
                    SdkConstants.DK_AGENT = new String(decryptData);
                }
                SdkLogUtils.i("InitConfigHelper", "agent：" + SdkConstants.DK_AGENT);
            }
        }
    }

    /**
     * Sends the startup report. The open count comes from CommonHelper and the channel JSON from
     * the constructor. The response goes to StartupCallback, which carries the same URL, request
     * data, manager and a StartupResultListener built with the activity.
     */
    public void startup(CustomData customData) {
        // Without an init listener, nothing can receive a result, so the call only logs an
        // integration error and returns.
        if (Sdk.getInstance().getInitListener() == null) {
            SdkLogUtils.i(TAG, "startup listener == null");
            SdkLogUtils.openE("SDK接入自检测-初始化", "init fail：listener == null");
            return;
        }

        // Startup passes all three precondition flags as false. Login calls pass true, false,
        // false, and the account-bound calls below pass true for all three.
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, false, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "startup");
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                StartupResultListener listener = new StartupResultListener(requestApi, mActivity);
                StartUpBean startUpBean = new StartUpBean();
                startUpBean.setOpen_cnt(String.valueOf(CommonHelper.startupOpenCount()));
                startUpBean.setChannel_data(SdkConstants.SDK_CHANNEL_INFO);
                String url = ApiUrls.getStartupUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(startUpBean));
                SdkLogUtils.i("HttpRequestApi", "submitStartup");
                // Startup is the only request here with retryCount(2). All other posts in this
                // class use the library's default retry behaviour.
                HttpRequest.post(mActivity).url(url).params(requestParams.params).retryCount(2)
                        .async(new StartupCallback(url, requestParams.requestData, requestApi, listener));
            }
        });
    }

    @Override
    public void login(CustomData customData) {
        // Login, channelLoginVerify and channelLogin all depend on the same login listener, so any
        // of them stops here when it is missing.
        if (Sdk.getInstance().getLoginListener() == null) {
            SdkLogUtils.i(TAG, "login listener == null");
            SdkLogUtils.openE("SDK接入自检测-登录", "login fail：listener == null");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "login");
                // Stored login state is cleared before the login screen opens, so each login call
                // starts from a cleared state.
                LoginHelper.clearLogin();
                // The second argument selects the screen mode. It is 0 when the SDK has quick
                // login enabled and 1 otherwise.
                DkLoginActivity.openActivity(mActivity, Sdk.getInstance().getQuickLogin() ? 0 : 1);
            }
        });
    }

    /**
     * Verifies a channel-side login by sending only the channel_data string taken from customData.
     * The response goes to ChannelLoginVerifyResultListener through ChannelLoginVerifyCallback.
     */
    public void channelLoginVerify(final CustomData customData) {
        if (Sdk.getInstance().getLoginListener() == null) {
            SdkLogUtils.i(TAG, "channelLoginVerify listener == null");
            SdkLogUtils.openE("SDK接入自检测-登录", "login fail：listener == null");
            return;
        }

        // A null customData is reported to the host through loginFail with CODE_ERROR_PARAM. A
        // missing listener can only be logged, because there is nobody to notify.
        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLoginVerify customData == null");
            ResultListenerHelper.loginFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelLoginVerify：" + customData.toJSONString());
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                ChannelLoginVerifyResultListener listener = new ChannelLoginVerifyResultListener(requestApi);
                ChannelBaseRequestBean requestBean = new ChannelBaseRequestBean();
                requestBean.setChannel_data(customData.getString("channel_data"));
                String url = ApiUrls.getVerifyChannelLoginUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify");
                HttpRequest.post(mActivity).url(url).params(requestParams.params)
                        .async(new ChannelLoginVerifyCallback(url, requestParams.requestData, requestApi, listener));
            }
        });
    }

    /**
     * Copies thirteen string fields from customData into ThirdLoginRequestBean, from openid
     * through channel_data, and posts them to the channel login URL. The raw customData is also
     * kept on the manager for the result listener side.
     */
    public void channelLogin(final CustomData customData) {
        if (Sdk.getInstance().getLoginListener() == null) {
            SdkLogUtils.i(TAG, "channelLogin listener == null");
            SdkLogUtils.openE("SDK接入自检测-登录", "login fail：listener == null");
            return;
        }

        if (customData == null) {
            SdkLogUtils.i(TAG, "channelLogin customData == null");
            ResultListenerHelper.loginFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, false, false), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelLogin");
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                // Stored on the shared HttpRequestManager instance before the request goes out. A
                // second channelLogin replaces it even while the first is still pending.
                requestApi.extraData = customData;
                ChannelLoginResultListener listener = new ChannelLoginResultListener(requestApi);
                ThirdLoginRequestBean loginBean = new ThirdLoginRequestBean();
                loginBean.setOpenid(customData.getString("openid"));
                loginBean.setAccess_token(customData.getString("access_token"));
                loginBean.setNickname(customData.getString("nickname"));
                loginBean.setHead_img(customData.getString("head_img"));
                loginBean.setExpires_date(customData.getString("expires_date"));
                loginBean.setUserfrom(customData.getString("userfrom"));
                loginBean.setIntroducer(customData.getString("introducer"));
                loginBean.setSex(customData.getString("sex"));
                loginBean.setCity(customData.getString("city"));
                loginBean.setProvince(customData.getString("province"));
                loginBean.setCountry(customData.getString("country"));
                loginBean.setYear(customData.getString("year"));
                loginBean.setChannel_data(customData.getString("channel_data"));
                String url = ApiUrls.getChannelLoginUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(loginBean));
                SdkLogUtils.i("HttpRequestApi", "submitChannelLogin");
                HttpRequest.post(mActivity).url(url).params(requestParams.params)
                        .async(new ChannelLoginCallback(url, requestParams.requestData, requestApi, listener));
            }
        });
    }

    @Override
    public void logout(CustomData customData) {
        if (Sdk.getInstance().getLogoutListener() == null) {
            SdkLogUtils.i(TAG, "logout listener == null");
            SdkLogUtils.openE("SDK接入自检测-登出", "logout fail：listener == null");
            return;
        }

        // Logout requires all three precondition flags, unlike login, which needs only the first.
        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "logout");
                // Logout and switchAccount share HttpRequestManager.logout and differ only in the
                // second argument, 1 or 2.
                HttpRequestManager.getInstance().logout(mActivity, 1);
            }
        });
    }

    @Override
    public void switchAccount(CustomData customData) {
        if (Sdk.getInstance().getSwitchAccountListener() == null) {
            SdkLogUtils.i(TAG, "switchAccount listener == null");
            SdkLogUtils.openE("SDK接入自检测-切换账号", "switchAccount fail：listener == null");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "switchAccount");
                HttpRequestManager.getInstance().logout(mActivity, 2);
            }
        });
    }

    @Override
    public void submitRoleInfo(final CustomData customData) {
        // Each check below returns before anything reaches the UI thread. Only the
        // missing-parameter case reports failure to the host listener.
        if (Sdk.getInstance().getSubmitRoleInfoListener() == null) {
            SdkLogUtils.i(TAG, "submitRoleInfo listener == null");
            SdkLogUtils.openE("SDK接入自检测-提交角色信息", "submitRoleInfo fail：listener == null");
            return;
        }

        // The roleInfoParams value is cast to RoleInfoParams, so any other object stored under
        // that key throws ClassCastException here.
        if (customData == null || !customData.contains("roleInfoParams")) {
            SdkLogUtils.i(TAG, "submitRoleInfo customData == null");
            ResultListenerHelper.submitRoleInfoFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
            return;
        }

        //参数检查
        final CustomRoleInfoBean roleInfoBean = SdkParamHelper.toRoleInfoBean((RoleInfoParams) customData.get("roleInfoParams"), false);
        // An invalid bean returns here without calling ResultListenerHelper. Any failure reporting
        // is left to isRoleInfoValid.
        if (!SdkParamHelper.isRoleInfoValid(roleInfoBean)) {
            SdkLogUtils.i(TAG, "submitRoleInfo param check fail");
            return;
        }

        //频率限制
        int level_now = roleInfoBean.getRole_level();
        int level_before = SpHelper.getInteger(SpHelper.SpKeys.ROLE_LEVEL_BEFORE, 0);
        // This skips uploads that rise fewer than 10 levels above the last stored level. Example:
        // stored 20 and level 25 is skipped (diff 5), level 30 is sent (diff 10), level 15 is sent
        // because it is below 20, and levels 0 and 1 are always sent. With nothing stored the
        // default is 0, so level 5 is skipped and level 12 is sent.
        if (level_now != 0 && level_now != 1 && level_now >= level_before && level_now - level_before < 10) {
            SdkLogUtils.i(TAG, "submitRoleInfo level limit");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "submitRoleInfo：" + customData.toJSONString());
                // The new level is stored before the request goes out. A failed upload therefore
                // still counts as the baseline for the next rate check.
                SpHelper.putInteger(SpHelper.SpKeys.ROLE_LEVEL_BEFORE, roleInfoBean.getRole_level());
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                SubmitRoleInfoResultListener listener = new SubmitRoleInfoResultListener(requestApi);
                UproleinfoRequestBean roleInfoRequestBean = new UproleinfoRequestBean();
                roleInfoRequestBean.setRoleinfo(roleInfoBean);
                String url = ApiUrls.getUpdateRoleInfoUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(roleInfoRequestBean));
                SdkLogUtils.i("HttpRequestApi", "submitRoleInfo");
                HttpRequest.post(mActivity).url(url).params(requestParams.params)
                        .async(new SubmitRoleInfoCallback(url, requestParams.requestData, requestApi, listener));
            }
        });
    }

    @Override
    public void pay(final CustomData customData) {
        // Pay validates and builds its request on the calling thread. Only the activity launch is
        // handed to runOnUiThread.
        if (Sdk.getInstance().getPayListener() == null) {
            SdkLogUtils.i(TAG, "pay listener == null");
            SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：listener == null");
            return;
        }

        if (customData != null && customData.contains("payParams")) {
            PayParams payParams = (PayParams) customData.get("payParams");
            //参数检查
            SdkParamHelper.applyTestPayConfig(payParams);
            final CustomPayParamBean payParamBean = SdkParamHelper.toPayParamBean(payParams);
            // As with role info, a failed check returns without calling payFail here.
            if (!SdkParamHelper.isPayParamValid(payParamBean)) {
                SdkLogUtils.i(TAG, "pay param check fail");
                return;
            }

            final OrderPayRequestBean payBean = new OrderPayRequestBean();
            payBean.setOrderinfo(payParamBean);
            payBean.setRoleinfo(payParamBean.getRoleinfo());
            String url = ApiUrls.getSdkPayUrl();
            RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(payBean));
            // Nothing is posted from this method. The request parameters become a URL parameter
            // string, and that string is the only request data DkWebPayActivity receives.
            final String urlParams = CommonHelper.getUrlObjectParams(requestParams.params.getParams());

            SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
                @Override
                public void run() {
                    SdkLogUtils.i(TAG, "pay：" + customData.toJSONString());
                    DkWebPayActivity.openActivity(mActivity, urlParams);
                }
            });
        } else {
            // Covers both a null customData and one without a payParams entry.
            SdkLogUtils.i(TAG, "pay customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
        }
    }

    /**
     * Asks the server how to pay for this order. On success the response data goes to DkPay's
     * channelPay, on onSwitchPay it falls back to pay(), and failures go to payFail.
     */
    public void channelPayOrder(final CustomData customData) {
        if (Sdk.getInstance().getPayListener() == null) {
            SdkLogUtils.i(TAG, "channelPayOrder listener == null");
            SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：listener == null");
            return;
        }

        if (customData == null || !customData.contains("payParams")) {
            SdkLogUtils.i(TAG, "channelPayOrder customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
            return;
        }

        // When the static pay switch is on, the whole call is delegated to the web payment flow.
        // pay() then repeats the listener and parameter checks on the same customData.
        if (SdkConstants.SDK_PAY_SWITCH) {
            SdkLogUtils.i(TAG, "channelPayOrder switch pay");
            pay(customData);
            return;
        }

        final PayParams payParams = (PayParams) customData.get("payParams");
        //参数检查
        SdkParamHelper.applyTestPayConfig(payParams);
        final CustomPayParamBean payParamBean = SdkParamHelper.toPayParamBean(payParams);
        if (!SdkParamHelper.isPayParamValid(payParamBean)) {
            SdkLogUtils.i(TAG, "channelPayOrder param check fail");
            return;
        }

        final ChannelOrderPayRequestBean payRequestBean = new ChannelOrderPayRequestBean();
        // The channel order request carries the same order and role beans as the web pay request,
        // under hd_-prefixed setters.
        payRequestBean.setHd_orderinfo(payParamBean);
        payRequestBean.setHd_roleinfo(payParamBean.getRoleinfo());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelPayOrder：" + customData.toJSONString());
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                ChannelOrderPayListener listener = new ChannelOrderPayListener() {
                    @Override
                    public void onSuccess(CustomData customData) {
                        // Inside onSuccess, customData is the server's response and shadows the
                        // outer parameter. payParams is saved first so that a later
                        // channelPayQuery can attach this order's info.
                        mPayParams = payParams;
                        DkPay.getInstance().invokeMethod("channelPay", customData);
                        SdkLogUtils.i(TAG, "channelPayOrder success：" + customData.toJSONString());
                    }

                    @Override
                    public void onSwitchPay() {
                        // Here customData is the caller's original argument, because only
                        // onSuccess declares its own customData parameter.
                        pay(customData);
                        SdkLogUtils.i(TAG, "channelPayOrder switch pay");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        ResultListenerHelper.payFail(errorCode, errorMsg);
                        SdkLogUtils.i(TAG, "channelPayOrder fail：errorCode " + errorCode + " errorMsg " + errorMsg);
                    }
                };
                String url = ApiUrls.getChannelPayFlagUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(payRequestBean));
                SdkLogUtils.i("HttpRequestApi", "channelPayOrder");
                // The original customData is also passed to ChannelPayOrderCallback alongside the
                // listener built above.
                HttpRequest.post(mActivity).url(url).params(requestParams.params)
                        .async(new ChannelPayOrderCallback(url, requestParams.requestData, requestApi, listener, customData));
            }
        });
    }

    /**
     * Queries a channel payment's result. The whole customData is serialized as channel_data, with
     * order and role info added from the last successful channelPayOrder when one exists.
     */
    public void channelPayQuery(final CustomData customData) {
        if (Sdk.getInstance().getPayListener() == null) {
            SdkLogUtils.i(TAG, "channelPayQuery listener == null");
            SdkLogUtils.openE("SDK接入自检测-支付", "pay fail：listener == null");
            return;
        }

        if (customData == null) {
            SdkLogUtils.i(TAG, "channelPayQuery customData == null");
            ResultListenerHelper.payFail(ErrorCodeConstants.CODE_ERROR_PARAM, "参数错误");
            return;
        }

        final ChannelOrderPayRequestBean payRequestBean = new ChannelOrderPayRequestBean();
        payRequestBean.setChannel_data(customData.toJSONString());
        // Before any successful channelPayOrder in this plugin instance, the query goes out
        // without hd_orderinfo or hd_roleinfo.
        if (mPayParams != null) {
            CustomPayParamBean payParamBean = SdkParamHelper.toPayParamBean(mPayParams);
            payRequestBean.setHd_orderinfo(payParamBean);
            payRequestBean.setHd_roleinfo(payParamBean.getRoleinfo());
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "channelPayQuery：" + customData.toJSONString());
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                // The query goes through HttpRequestApi.queryChannelPay instead of a direct
                // HttpRequest post. It gets the activity, the bean, a
                // ChannelPayQueryResultListener, the value 1 and the manager.
                HttpRequestApi.queryChannelPay(mActivity, payRequestBean, new ChannelPayQueryResultListener(requestApi), 1, requestApi);
            }
        });
    }

    /**
     * Opens the web page for binding a mobile number. There is no listener check here and
     * customData is unused. The page URL and its parameters come from an empty WebRequestBean,
     * built before the UI-thread hand-off.
     */
    public void bindingMobile(CustomData customData) {
        final String url = ApiUrls.getWebUserUrl();
        WebRequestBean webRequestBean = new WebRequestBean();
        RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(webRequestBean));
        final String urlParams = CommonHelper.getUrlObjectParams(requestParams.params.getParams());

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "bindingMobile");
                DkWebActivity.openActivity(mActivity, url, "绑定手机号", urlParams);
            }
        });
    }

    /**
     * Asks the server whether a mobile number is bound by posting an empty BaseRequestBean. The
     * answer goes to BindingStatusResultListener through BindingStatusCallback.
     */
    public void isBindingMobile(CustomData customData) {
        if (Sdk.getInstance().getBindingMobileListener() == null) {
            SdkLogUtils.i(TAG, "isBindingMobile listener == null");
            SdkLogUtils.openE("SDK接入自检测-绑定手机号", "isBindingMobile fail：listener == null");
            return;
        }

        SdkHandlerUtils.runOnUiThread(SdkParamHelper.checkPreconditions(mActivity, true, true, true), new Runnable() {
            @Override
            public void run() {
                SdkLogUtils.i(TAG, "isBindingMobile");
                HttpRequestManager requestApi = HttpRequestManager.getInstance();
                BindingStatusResultListener listener = new BindingStatusResultListener(requestApi);
                BaseRequestBean requestBean = new BaseRequestBean();
                String url = ApiUrls.getCheckHasMobileUrl();
                RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
                SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus");
                HttpRequest.post(mActivity).url(url).params(requestParams.params)
                        .async(new BindingStatusCallback(url, requestParams.requestData, requestApi, listener));
            }
        });
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        boolean isSupport = false;
        Method[] methodArr = getClass().getMethods();
        for (Method method : methodArr) {
            if (method.getName().equals(methodName)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    @Override
    public Object invokeMethod(String methodName, CustomData customData) {
        Object result = null;
        try {
            // Resolves a public method with a single CustomData parameter. If no such method
            // exists, or the target throws (wrapped by invoke), the exception is logged and null
            // is returned. Because every method in this class returns void, a successful call such
            // as invokeMethod("channelPayOrder", data) also returns null.
            Method method = getClass().getMethod(methodName, CustomData.class);
            result = method.invoke(this, customData);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }

        return result;
    }
}
