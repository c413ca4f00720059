/*
 * Acts as the single entry point a game uses to drive the SDK. A lazily created singleton holds
 * the host activity, the application, the listeners and the loaded configuration, and forwards
 * each plugin action (DkUser, DkPay, DkGame, DkUpdate, DkDefault) only after SdkParamHelper
 * accepts the current activity. The expected order has three steps: onAppAttachBaseContext loads
 * developer, pay and meta-data config and builds the application proxies; onAppCreate copies that
 * config into SdkConstants and configures the HTTP client; init, called from the game activity,
 * initializes all plugins and then runs startup. Plugins report their status through addInitSdk,
 * and isInitAllSdk checks those reports against the configured plugin list, while activity
 * lifecycle calls fan out to registered DkActivityCallbacks in registration order.
 */
package com.zensavia.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.callback.ConfigLoadedCallback;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.callback.PluginInitCallback;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.InitConfigHelper;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.helper.SdkParamHelper;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.support.DkDefault;
import com.zensavia.sdk.plugin.support.DkGame;
import com.zensavia.sdk.plugin.support.DkPay;
import com.zensavia.sdk.plugin.support.DkUpdate;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.helper.ActivityLifecycleHelper;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.MiitOaidHelper;
import com.zensavia.ui.http.HttpDnsHelper;
import com.zensavia.ui.http.handler.SdkRequestHandler;
import com.zensavia.ui.view.floatview.FloatViewManager;
import com.prirarex.request.HttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.interceptor.HttpLoggingInterceptor;
import com.prirarex.request.interceptor.HttpParamInterceptor;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * SDK入口类
 * 外部操作SDK所有的方法入口
 * 初始化（调用入口）
 * 生命周期（调用入口）
 */
@NotProguard
public class Sdk {

    /**
     * Log tag shared by every log call in this class.
     */
    public final static String TAG = "ZensaVia";

    private Activity activity;
    private Application application;
    // 开发者信息
    private CustomData developerInfo;
    /**
     * Cached pay config; filled by the config callback in onAppAttachBaseContext or lazily by
     * getPayConfigInfo.
     */
    private CustomData payConfig;
    /**
     * Cached manifest meta-data; getCurrentChannel and getLogicChannel read this field directly,
     * so it must be filled before they can use it.
     */
    private Bundle metaData;

    /**
     * Each listener is simply stored; a later set call replaces the previous one, and passing null
     * clears it.
     */
    private InitListener initListener;
    private LoginListener loginListener;
    private LogoutListener logoutListener;
    private SwitchAccountListener switchAccountListener;
    private ExitGameListener exitGameListener;
    private PayListener payListener;
    private BindingMobileListener bindingMobileListener;
    private SubmitRoleInfoListener submitRoleInfoListener;

    /**
     * Both default to false; onAppCreate overwrites them when the matching developer config keys
     * are present.
     */
    private boolean quickLogin = false;
    private boolean directLogin = false;
    // 是否初始化完成
    private boolean isInitSuccess = false;

    /**
     * Copy-on-write lists let the lifecycle loops iterate over a snapshot, so adding a callback
     * during dispatch does not throw ConcurrentModificationException.
     */
    private List<DkActivityCallback> dkActivityCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Built from meta-data in onAppAttachBaseContext, which clears this list first.
     */
    private List<DkApplicationProxy> dkApplicationProxys = new CopyOnWriteArrayList<>();

    /**
     * Maps a plugin name to its last reported status; keys come from parseSdkList over the
     * developer info, so only plugins listed there can be tracked.
     */
    private Map<String, Integer> allSdkInitStatus = new HashMap<>();
    private CustomData channelInfo;

    private static Sdk instance;

    private Sdk() {
    }

    /**
     * 获取单例实例
     *
     * @return Sdk
     */
    public static Sdk getInstance() {
        // Created on the first call; every later call returns the same object, so all fields live
        // for the whole process.
        if (null == instance) {
            instance = new Sdk();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param initListener 初始化接口回调
     */
    public void setInitListener(InitListener initListener) {
        SdkLogUtils.i(TAG, "setInitListener");
        this.initListener = initListener;
    }

    /**
     * 初始化
     *
     * @param activity 传递当前的activity
     */
    public void init(Activity activity) {
        // A null activity is only logged; any activity stored earlier stays in place.
        if (activity != null) {
            // Stored before the check so that checkActivityInitialized and the plugins see the new
            // activity.
            this.activity = activity;
            if (!isInitSuccess()) {
                SdkLogUtils.i(TAG, "init first：" + activity);
                // First-time path: plugins initialize first, and startup is invoked only from
                // onInitComplete, so it cannot run ahead of plugin initialization.
                if (SdkParamHelper.checkActivityInitialized(getActivity())) {
                    // 初始化各插件
                    PluginFactory.getInstance().initAllPlugins(new PluginInitCallback() {
                        @Override
                        public void onInitComplete() {
                            // 执行初始化
                            SdkLogUtils.i(TAG, "init plugin to startup");
                            DkDefault.getInstance().invokeMethod("startup");
                        }
                    });
                }
            } else {
                // Repeat path after setInitSuccess(true): plugins are not initialized again, and
                // the init listener just receives success again.
                SdkLogUtils.i(TAG, "init again：" + activity);
                if (SdkParamHelper.checkActivityInitialized(getActivity())) {
                    // 回调SDK初始化成功
                    ResultListenerHelper.initSuccess();
                }
            }
        } else {
            SdkLogUtils.i(TAG, "init activity == null");
        }
    }

    /**
     * 登陆
     *
     * @param loginListener 登陆接口回调
     */
    public void setLoginListener(LoginListener loginListener) {
        SdkLogUtils.i(TAG, "setLoginListener");
        this.loginListener = loginListener;
    }

    /**
     * 登陆
     * 执行登陆操作
     */
    public void login() {
        SdkLogUtils.i(TAG, "login");

        // This and every action method below share one gate: nothing is forwarded unless
        // checkActivityInitialized accepts the stored activity, so calling them before
        // init(activity) does nothing here.
        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUser.getInstance().login();
        }
    }

    /**
     * 注销
     *
     * @param logoutListener 注销接口回调
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        SdkLogUtils.i(TAG, "setLogoutListener");
        this.logoutListener = logoutListener;
    }

    /**
     * 注销
     * 执行注销操作
     */
    public void logout() {
        SdkLogUtils.i(TAG, "logout");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUser.getInstance().logout();
        }
    }

    /**
     * 切换账号
     *
     * @param switchAccountListener 切换账号接口回调
     */
    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        SdkLogUtils.i(TAG, "setSwitchAccountListener");
        this.switchAccountListener = switchAccountListener;
    }

    /**
     * 切换账号
     * 执行切换账号操作
     */
    public void switchAccount() {
        SdkLogUtils.i(TAG, "switchAccount");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUser.getInstance().switchAccount();
        }
    }

    /**
     * 支付
     *
     * @param payListener 支付接口回调
     */
    public void setPayListener(PayListener payListener) {
        SdkLogUtils.i(TAG, "setPayListener");
        this.payListener = payListener;
    }


    /**
     * 支付
     * 执行支付操作
     *
     * @param payParams 支付参数
     */
    public void pay(final PayParams payParams) {
        SdkLogUtils.i(TAG, "pay");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            // The pay parameters are passed through unchanged; the pay plugin reports the result.
            DkPay.getInstance().pay(payParams);
        }
    }

    /**
     * 绑定手机号
     * 执行绑定手机号
     */
    public void bindingMobile() {
        SdkLogUtils.i(TAG, "bindingMobile");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUser.getInstance().bindingMobile();
        }
    }

    /**
     * 绑定手机号
     *
     * @param bindingMobileListener 绑定手机号接口回调
     */
    public void setBindingMobileListener(BindingMobileListener bindingMobileListener) {
        SdkLogUtils.i(TAG, "setBindingMobileListener");
        this.bindingMobileListener = bindingMobileListener;
    }

    /**
     * 是否绑定手机号
     * 是否已经绑定手机号
     */
    public void isBindingMobile() {
        SdkLogUtils.i(TAG, "isBindingMobile");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            // No value is returned here; the plugin delivers the answer.
            DkUser.getInstance().isBindingMobile();
        }
    }

    /**
     * 提交角色数据
     *
     * @param submitRoleInfoListener 提交角色数据接口回调
     */
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener submitRoleInfoListener) {
        SdkLogUtils.i(TAG, "setSubmitRoleInfoListener");
        this.submitRoleInfoListener = submitRoleInfoListener;
    }

    /**
     * 提交角色数据
     *
     * @param roleInfoParams 角色数据
     */
    public void submitRoleInfo(final RoleInfoParams roleInfoParams) {
        SdkLogUtils.i(TAG, "submitRoleInfo");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUser.getInstance().submitRoleInfo(roleInfoParams);
        }
    }

    /**
     * 退出游戏
     * 退出游戏监听，游戏玩家在游戏内退出游戏的操作回调监听类
     *
     * @param exitGameListener 退出接口回调
     */
    public void setExitGameListener(ExitGameListener exitGameListener) {
        SdkLogUtils.i(TAG, "setExitGameListener");
        this.exitGameListener = exitGameListener;
    }

    /**
     * 退出游戏
     *
     * @param isCallBack 是否使用SDK退出view
     */
    public void exitGame(boolean isCallBack) {
        SdkLogUtils.i(TAG, "exitGame");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            // isCallBack is passed straight to the game plugin, which decides whether the SDK exit
            // view is shown.
            DkGame.getInstance().exitGame(isCallBack);
            // Self-check log entry, written only after exit has been dispatched.
            SdkLogUtils.openE("SDK接入自检测-退出游戏", "exitGame");
        }
    }

    /**
     * 上报错误
     *
     * @param code        错误码
     * @param message     错误信息
     * @param errorStack  错误堆栈
     * @param extraErrors 错误额外参数
     */
    public void reportErrorLog(String code, String message, String errorStack, String extraErrors) {
        SdkLogUtils.i(TAG, "reportErrorLog");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            // All four strings go to the default plugin as given; no validation happens here.
            DkDefault.getInstance().reportErrorLog(code, message, errorStack, extraErrors);
        }
    }

    /**
     * 检测升级
     * @param customData 升级检测参数
     */
    public void checkUpdate(CustomData customData) {
        SdkLogUtils.i(TAG, "checkUpdate");

        if (SdkParamHelper.checkActivityInitialized(getActivity())) {
            DkUpdate.getInstance().checkUpdate(customData);
        }
    }

    /**
     * 是否直接登录
     *
     * @param directLogin 是否直接登录，默认false
     */
    public void setDirectLogin(boolean directLogin) {
        SdkLogUtils.i(TAG, "setDirectLogin：" + directLogin);
        // onAppCreate also calls this when DK_SDK_DIRECT_LOGIN is configured, so a call made by
        // the game after onAppCreate wins.
        this.directLogin = directLogin;
    }

    public boolean getDirectLogin() {
        return directLogin;
    }

    /**
     * 快速注册登录
     *
     * @param quickLogin 是否快速登录注册，默认false
     */
    public void setQuickLogin(boolean quickLogin) {
        SdkLogUtils.i(TAG, "setQuickLogin：" + quickLogin);
        // Set from DK_SDK_QUICK_LOGIN in onAppCreate in the same way as directLogin.
        this.quickLogin = quickLogin;
    }

    public boolean getQuickLogin() {
        return quickLogin;
    }

    /**
     * 是否开启日志
     *
     * @return boolean
     */
    public boolean isLogEnabled() {
        // Logging depends on whether CommonHelper finds its log-enable folder, not on a stored
        // flag.
        return CommonHelper.checkLogEnabledFolderExits();
    }

    /**
     * 获取SDK版本
     *
     * @return 返回SDK当前版本
     */
    public String getSdkVersion() {
        return SdkConstants.SDK_VERSION;
    }

    /**
     * 获取开发者信息-配置
     *
     * @param context 上下文
     * @return CustomData
     */
    public CustomData getDeveloperInfo(Context context) {
        // Lazy cache: a non-null result is reused. If the loader returns null, the field stays
        // null and the next call tries loading again.
        CustomData result = null;
        if (null != developerInfo) {
            result = developerInfo;
        } else {
            result = InitConfigHelper.loadDeveloperConfig(context);
            developerInfo = result;
        }

        return result;
    }

    /**
     * 获取支付配置
     *
     * @param context 上下文
     * @return CustomData
     */
    public CustomData getPayConfigInfo(Context context) {
        CustomData result = null;
        if (null != payConfig) {
            result = payConfig;
        } else {
            // Same caching rule as getDeveloperInfo: a null result is retried on the next call.
            result = InitConfigHelper.loadPayConfig(context);
            payConfig = result;
        }

        return result;
    }


    /**
     * 获取APPID,APPKEY等
     *
     * @param context 上下文
     * @return Bundle
     */
    public Bundle getMetaDataInfo(Context context) {
        Bundle result = null;
        if (null != metaData) {
            result = metaData;
        } else {
            // The first call with a context fills the shared metaData field that the channel
            // getters read.
            result = SdkUtils.getMetaData(context);
            metaData = result;
        }
        return result;
    }


    /**
     * 获取Activity
     *
     * @return 返回当前的activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 获取Application
     *
     * @return Application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * SDK是否初始化成功
     * setInitSuccess
     *
     * @param result SDK初始化是否成功
     */
    public void setInitSuccess(boolean result) {
        // Once true, init takes its repeat path and skips plugin initialization.
        SdkLogUtils.i(TAG, "setInitSuccess：" + result);
        this.isInitSuccess = result;
    }

    /**
     * isInitSuccess
     *
     * @return SDK初始化是否成功
     */
    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    /**
     * 获取初始化监听器
     *
     * @return InitListener
     */
    public InitListener getInitListener() {
        return initListener;
    }

    /**
     * 获取登录监听器
     *
     * @return LoginListener
     */
    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 获取注销监听器
     *
     * @return LogoutListener
     */
    public LogoutListener getLogoutListener() {
        return logoutListener;
    }

    /**
     * 获取切换账号监听器
     *
     * @return SwitchAccountListener
     */
    public SwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    /**
     * 获取支付监听器
     *
     * @return PayListener
     */
    public PayListener getPayListener() {
        return payListener;
    }

    /**
     * 获取绑定手机号码监听器
     *
     * @return BindingMobileListener
     */
    public BindingMobileListener getBindingMobileListener() {
        return bindingMobileListener;
    }

    /**
     * 获取提交角色信息监听器
     *
     * @return SubmitRoleInfoListener
     */
    public SubmitRoleInfoListener getSubmitRoleInfoListener() {
        return submitRoleInfoListener;
    }

    /**
     * 获取游戏退出监听器
     *
     * @return ExitGameListener
     */
    public ExitGameListener getExitGameListener() {
        return exitGameListener;
    }

    /**
     * 记录配置插件的初始化状态
     *
     * @param context 上下文
     * @param name    插件名称
     * @param status  配置对应的插件是否初始化成功
     */
    public void addInitSdk(Context context, String name, Integer status) {
        SdkLogUtils.i(TAG, "addInitSdk：" + name + ">>>" + status);

        // Re-parses the configured plugin list on every call, loading developer info first if it
        // was not cached.
        InitConfigHelper.parseSdkList(getDeveloperInfo(context), allSdkInitStatus);

        // Only names already present as keys are updated. For example, a status for a plugin
        // missing from the developer config is logged but not stored.
        if (null != name && allSdkInitStatus.containsKey(name)) {
            allSdkInitStatus.put(name, status);
        }

        SdkLogUtils.i(TAG, "addInitSdk：initSdk currentSize " + allSdkInitStatus.size());
    }

    /**
     * 所有配置对应的插件是否初始化成功
     *
     * @return 是否初始化成功
     */
    public boolean isInitAllSdk() {
        // Counts the entries equal to PLUGIN_INIT_SUCCESS. With three configured plugins and two
        // successes, 2 != 3 gives false. An empty map gives 0 == 0 and returns true.
        boolean result = false;

        int currentSize = 0;

        for (Integer status : allSdkInitStatus.values()) {
            if (status == ErrorCodeConstants.PLUGIN_INIT_SUCCESS) {
                currentSize++;
            }
        }

        if (currentSize == allSdkInitStatus.size()) {
            SdkLogUtils.i(TAG, "isInitAllSdk");
            result = true;
        }

        return result;
    }

    /**
     * 获取渠道信息
     *
     * @return 渠道信息
     */
    public CustomData getChannelInfo() {
        return channelInfo;
    }

    /**
     * 游戏开发者提供的渠道信息
     *
     * @param channelInfo 游戏开发者提供的渠道信息 定制化数据
     */
    public void setChannelInfo(CustomData channelInfo) {
        // The argument must be non-null, because its JSON form is logged before it is stored.
        SdkLogUtils.i(TAG, "setChannelInfo：" + channelInfo.toJSONString());
        this.channelInfo = channelInfo;
    }


    /**
     * 获取当前渠道ID
     *
     * @return 渠道ID
     */
    public int getCurrentChannel() {
        // Meta-data wins over developer config. For example, a DK_CHANNEL meta value of 1001
        // returns 1001. A non-numeric value throws inside valueOf, is logged, and falls through to
        // the developer config.
        if (null != metaData && metaData.containsKey("DK_CHANNEL")) {
            String channel = String.valueOf(metaData.get("DK_CHANNEL"));
            try {
                return Integer.valueOf(channel);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }

        // Falls back to developer info, and then to 0 when neither source has the key.
        return null != developerInfo && developerInfo.contains("DK_CHANNEL") ? developerInfo.getInteger("DK_CHANNEL") : 0;
    }

    /**
     * 获取逻辑渠道ID
     *
     * @return 渠道ID
     */
    public int getLogicChannel() {
        // Same precedence and fallback as getCurrentChannel, using the DK_LOGIC_CHANNEL key.
        if (null != metaData && metaData.containsKey("DK_LOGIC_CHANNEL")) {
            String channel = String.valueOf(metaData.get("DK_LOGIC_CHANNEL"));
            try {
                return Integer.valueOf(channel);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }

        return null != developerInfo && developerInfo.contains("DK_LOGIC_CHANNEL") ? developerInfo.getInteger("DK_LOGIC_CHANNEL") : 0;
    }

    /**
     * SDK生命周期回调委托
     *
     * @see DkActivityCallback
     */
    public void setActivityCallback(DkActivityCallback dkActivityCallback) {
        SdkLogUtils.i(TAG, "setActivityCallback");
        // Null and already-registered callbacks (by equals) are ignored, so each callback receives
        // every lifecycle event once, in the order it was added.
        if (null != dkActivityCallbacks && !dkActivityCallbacks.contains(dkActivityCallback) && null != dkActivityCallback) {
            dkActivityCallbacks.add(dkActivityCallback);
        }
    }


    /**
     * 显示浮点
     */
    public void showFloatView() {
        // Needs both the isShowFloat constant and a stored activity; the float manager is obtained
        // for that activity.
        if (SdkConstants.isShowFloat && null != getActivity()) {
            SdkLogUtils.i(TAG, "showFloatView");
            FloatViewManager.getInstance(getActivity()).showFloat();
        }
    }

    /**
     * 移除浮点
     */
    public void removeFloatView() {
        // Removing and hiding check only for an activity, whatever isShowFloat is.
        if (null != getActivity()) {
            SdkLogUtils.i(TAG, "removeFloatView");
            FloatViewManager.getInstance(getActivity()).removeFloat();
        }
    }


    /**
     * 隐藏浮点
     */
    public void hiddenFloatView() {
        if (null != getActivity()) {
            SdkLogUtils.i(TAG, "hiddenFloatView");
            FloatViewManager.getInstance(getActivity()).hiddenFloat();
        }
    }


    /**
     * application生命周期回调
     *
     * @param context 上下文
     */
    public void onAppAttachBaseContext(final Context context) {

        // Meant to run first in the application lifecycle; onAppCreate relies on the fields it
        // fills.
        SdkLogUtils.openI("DkApplication", "onAppAttachBaseContext：" + context);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppAttachBaseContext");

        // dex分包
        MultiDex.install(context);

        // 数据读取完成
        ConfigLoadedCallback callback = new ConfigLoadedCallback() {
            @Override
            public void onConfigLoaded(CustomData developerInfo, CustomData payConfig, Bundle metaData) {
                Sdk.this.developerInfo = developerInfo;
                Sdk.this.payConfig = payConfig;
                Sdk.this.metaData = metaData;
            }
        };

        // Cleared so that a repeated attach call rebuilds the proxy list instead of adding
        // duplicates.
        dkApplicationProxys.clear();

        // 初始化日志
        SdkLogUtils.init(Sdk.getInstance().isLogEnabled());
        // 加载数据
        CustomData developerInfo = InitConfigHelper.loadDeveloperConfig(context);
        // Loaded directly instead of through the getters, so a value cached by an earlier run is
        // replaced through the callback above.
        CustomData payConfig = InitConfigHelper.loadPayConfig(context);
        // metaData is used below without a null check.
        Bundle metaData = SdkUtils.getMetaData(context);

        // 加载插件配置
        PluginFactory.getInstance().loadPluginInfo(context);

        // 解析插件
        InitConfigHelper.parseSdkList(developerInfo, allSdkInitStatus);


        // The value is a comma-separated list of proxy class names. For example, "A,,B" yields
        // proxies for A and B because empty entries are skipped; a name for which
        // createApplicationProxy returns null is dropped.
        if (metaData.containsKey("DK_APPLICATION_PROXY_NAME")) {
            String proxys_str = metaData.getString("DK_APPLICATION_PROXY_NAME");
            for (String s : proxys_str.split(",")) {
                if (TextUtils.isEmpty(s)) {
                    continue;
                }

                DkApplicationProxy dkApplicationProxy = InitConfigHelper.createApplicationProxy(s);
                if (null != dkApplicationProxy) {
                    dkApplicationProxys.add(dkApplicationProxy);
                }
            }
        }

        // The cached fields are replaced only after proxies are built, and proxies receive attach
        // only after that, so they can already read the config through the getters.
        callback.onConfigLoaded(developerInfo, payConfig, metaData);

        for (DkApplicationProxy proxy : dkApplicationProxys) {
            // Proxies are called in list order, which is their order in the meta-data string.
            proxy.onAppAttachBaseContext(context);
        }
    }


    /**
     * application生命周期回调
     *
     * @param application Application
     */
    public void onAppCreate(final Application application) {
        SdkLogUtils.openI("DkApplication", "onAppCreate：" + application);
        SdkLogUtils.openE("SDK接入自检测-application生命周期", "onAppCreate");

        // Stored first so that getApplication works for code running later in this method and in
        // the proxies.
        this.application = application;

        // Returns the config cached by the attach step, or loads it now if that step did not run.
        CustomData developerInfo = Sdk.getInstance().getDeveloperInfo(application);

        // The channel is resolved here from the metaData field set by onAppAttachBaseContext.
        // getMetaDataInfo is only called later in this method, so without that attach step the
        // channel comes from the developer config alone.
        SdkConstants.SDK_CHANNEL_ID = String.valueOf(getInstance().getCurrentChannel());

        // 解析开发者信息
        if (null != developerInfo) {
            if (developerInfo.contains("DK_SDK_BASE_URL")) {
                // The URL is stored decoded. A value that decodes to empty keeps the current base
                // URL, and the check after the HTTP client is built still supplies a fallback.
                String url = SdkUtils.urlDecode(developerInfo.getString("DK_SDK_BASE_URL"));
                if (!TextUtils.isEmpty(url)) {
                    // An empty decoded URL leaves the previous value in place.
                    SdkConstants.SDK_BASE_URL = url;
                }
            }

            if (developerInfo.contains("DK_SDK_HELP_CONTACT")) {
                SdkConstants.SDK_HELP_CONTACT = developerInfo.getString("DK_SDK_HELP_CONTACT");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION")) {
                SdkConstants.SDK_PERMISSION = developerInfo.getString("DK_SDK_PERMISSION");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION_NAME")) {
                SdkConstants.SDK_PERMISSION_NAME = developerInfo.getString("DK_SDK_PERMISSION_NAME");
            }

            if (developerInfo.contains("DK_SDK_PERMISSION_IGNORE")) {
                // Every flag key here treats only the string "1" as true. Any other present value,
                // such as "true", sets false, and an absent key leaves the constant unchanged.
                SdkConstants.SDK_PERMISSION_IGNORE = "1".equals(developerInfo.getString("DK_SDK_PERMISSION_IGNORE"));
            }

            if (developerInfo.contains("DK_SDK_FROM")) {
                SdkConstants.FROM = developerInfo.getString("DK_SDK_FROM");
            }

            // The timeout is in seconds. The same value is used for the connect, read and write
            // timeouts of the HTTP client built below.
            if (developerInfo.contains("DK_SDK_REQUEST_TIMEOUT")) {
                // This value is read below when the HTTP client is built, so it must be parsed
                // before that point.
                SdkConstants.SDK_REQUEST_TIMEOUT = developerInfo.getInteger("DK_SDK_REQUEST_TIMEOUT");
            }

            if (developerInfo.contains("DK_SDK_REPACK")) {
                SdkConstants.SDK_REPACK = "1".equals(developerInfo.getString("DK_SDK_REPACK"));
            }

            if (developerInfo.contains("DK_SDK_TEST")) {
                SdkConstants.SDK_TEST = "1".equals(developerInfo.getString("DK_SDK_TEST"));
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY")) {
                SdkConstants.SDK_TEST_PAY = "1".equals(developerInfo.getString("DK_SDK_TEST_PAY"));
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY_PRICE")) {
                // Read as a float, unlike the integer exchange rate below.
                SdkConstants.SDK_TEST_PAY_PRICE = developerInfo.getFloat("DK_SDK_TEST_PAY_PRICE");
            }

            if (developerInfo.contains("DK_SDK_TEST_PAY_EXCHANGE_RATE")) {
                SdkConstants.SDK_TEST_PAY_EXCHANGE_RATE = developerInfo.getInteger("DK_SDK_TEST_PAY_EXCHANGE_RATE");
            }

            if (developerInfo.contains("DK_SDK_PAY_SWITCH")) {
                SdkConstants.SDK_PAY_SWITCH = "1".equals(developerInfo.getString("DK_SDK_PAY_SWITCH"));
            }

            // 是否直接登录
            if (developerInfo.contains("DK_SDK_DIRECT_LOGIN")) {
                SdkConstants.SDK_DIRECT_LOGIN = "1".equals(developerInfo.getString("DK_SDK_DIRECT_LOGIN"));
                // Mirrored into the instance field so that getDirectLogin reflects the config.
                Sdk.getInstance().setDirectLogin(SdkConstants.SDK_DIRECT_LOGIN);
            }

            if (developerInfo.contains("DK_SDK_QUICK_LOGIN")) {
                SdkConstants.SDK_QUICK_LOGIN = "1".equals(developerInfo.getString("DK_SDK_QUICK_LOGIN"));
                // Same mirroring for quick login.
                Sdk.getInstance().setQuickLogin(SdkConstants.SDK_QUICK_LOGIN);
            }

            // 是否显示实名认证
            if (developerInfo.contains("DK_SDK_SHOW_INDENTIFY")) {
                SdkConstants.SDK_SHOW_INDENTIFY = "1".equals(developerInfo.getString("DK_SDK_SHOW_INDENTIFY"));
            }

            // 是否显示浮窗
            if (developerInfo.contains("DK_SDK_SHOW_FLOAT")) {
                SdkConstants.SDK_SHOW_FLOAT = "1".equals(developerInfo.getString("DK_SDK_SHOW_FLOAT"));
            }

            // 浮窗初始Y坐标
            if (developerInfo.contains("DK_SDK_SHOW_FLOAT_Y")) {
                // An integer Y coordinate for the float view's initial position.
                SdkConstants.floatInitY = developerInfo.getInteger("DK_SDK_SHOW_FLOAT_Y");
            }

            // 初始化启动失败时是否不允许跳过
            if (developerInfo.contains("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP")) {
                SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = "1".equals(developerInfo.getString("DK_SDK_INIT_STARTUP_FAIL_NO_SKIP"));
            }

            // 第一次执行是否显示注册界面
            if (developerInfo.contains("DK_SDK_FIRST_SHOW_REGISTER")) {
                SdkConstants.SDK_SHOW_REGISTER_FIRST = "1".equals(developerInfo.getString("DK_SDK_FIRST_SHOW_REGISTER"));
            }

            // 注册账号是否允许手机注册
            if (developerInfo.contains("DK_SDK_OPEN_REGISTER_MOBILE")) {
                SdkConstants.SDK_OPEN_REGISTER_MOBILE = "1".equals(developerInfo.getString("DK_SDK_OPEN_REGISTER_MOBILE"));
            }

            // 是否启用新的数据库路径
            if (developerInfo.contains("DK_SDK_USE_NEW_DBPATH")) {
                SdkConstants.SDK_USE_NEW_DBPATH = "1".equals(developerInfo.getString("DK_SDK_USE_NEW_DBPATH"));
            }

            if (developerInfo.contains("DK_SDK_NEW_DBPATH_CHILD_NAME")) {
                // The child name is stored as given; only the flag above decides whether it is
                // used.
                SdkConstants.SDK_NEW_DBPATH_CHILD_NAME = developerInfo.getString("DK_SDK_NEW_DBPATH_CHILD_NAME");
            }
        }


        // Fills the metaData cache if the attach step did not.
        Bundle bundle = Sdk.getInstance().getMetaDataInfo(application);
        // 解析APPID APPKEY
        if (null != bundle) {
            // String.valueOf turns a missing key into the literal text "null", so absent IDs are
            // stored as that text rather than as null.
            SdkConstants.DK_APPID = String.valueOf(bundle.get("DK_APPID"));
            SdkConstants.DK_APPKEY = String.valueOf(bundle.get("DK_APPKEY"));
            SdkConstants.DK_CLIENTID = String.valueOf(bundle.get("DK_CLIENTID"));
            SdkConstants.DK_CLIENTKEY = String.valueOf(bundle.get("DK_CLIENTKEY"));
        }

        // 包名
        SdkConstants.packageName = application.getPackageName();
        // VersionCode VersionName
        SdkConstants.versionCode = String.valueOf(DeviceUtils.getAppVersionCode(application));
        // Both version values are stored as strings through String.valueOf.
        SdkConstants.versionName = String.valueOf(DeviceUtils.getAppVersionName(application));

        // 获取oaid
        MiitOaidHelper.initEntry(application, SdkConstants.SDK_TEST);

        // The HTTP setup runs after all constants are parsed, so the timeout, repack flag and log
        // setting come from the developer config.
        HttpConfig.Builder builder = new HttpConfig.Builder();

        builder.setLogEnabled(Sdk.getInstance().isLogEnabled());

        // One timeout in seconds for connect, read and write. Only HTTP/1.1 is offered, failed
        // connections are not retried automatically, and DNS goes through HttpDnsHelper only when
        // SDK_REPACK is true, otherwise through the system resolver.
        builder.setHttpClient(new OkHttpClient.Builder()
                .connectTimeout(SdkConstants.SDK_REQUEST_TIMEOUT, TimeUnit.SECONDS) //设置连接超时时间
                .readTimeout(SdkConstants.SDK_REQUEST_TIMEOUT, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(SdkConstants.SDK_REQUEST_TIMEOUT, TimeUnit.SECONDS) //设置写入超时时间
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new HttpParamInterceptor())
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(false)
                .dns(SdkConstants.SDK_REPACK ? HttpDnsHelper.getDns(application) : Dns.SYSTEM)
                .build());

        builder.setRequestHandler(new SdkRequestHandler());

        HttpRequest.getInstance().init(
                builder.build(application)
        );

        // The default base URL is applied only when config gave none, after the client is built;
        // the path suffix is always overwritten.
        if (TextUtils.isEmpty(SdkConstants.SDK_BASE_URL)) {
            SdkConstants.SDK_BASE_URL = "https://api.gamesdk.example";
        }
        SdkConstants.SDK_BASE_SUFFIX_URL = "/api/v7/";

        // RSA 公钥
        SdkConstants.RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCLp6DQwRqsDnkzMDBs4ZxvO/maMc5/E60tSYi3Q1xeoTN/K0rqaqVwsMMf4E4AxVNh/3Ljdj+7tzGaCl6Giy1/iwONkWa17rhGGDVn/AnQBtfTFsrZf3wm9hp3xhGVhxvZ+9ekWldzkEnalqi2DvEpM1BMffalvH7VBAw126C2QIDAQAB";

        // Registered once per onAppCreate call; a second call would register a second helper.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleHelper());

        // Proxies run last, so they see every constant set above.
        for (DkApplicationProxy proxy : dkApplicationProxys) {
            proxy.onAppCreate(application);
        }
    }


    /**
     * activity生命周期回调
     *
     * @param requestCode   请求code
     * @param resultCode    返回code
     * @param data          Intent
     * @see DkActivityCallback#onActivityResult(int, int, Intent)
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each forwarder below logs a self-check entry and then calls every registered callback in
        // order; with no callbacks, only the log is written.
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onActivityResult");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // Request and result codes and the intent are passed unchanged to each callback.
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onBackPressed()
     */
    public void onBackPressed() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onBackPressed");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // Every callback is notified; this method does not stop the loop when one of them
                // handles the back press.
                callback.onBackPressed();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @param savedInstanceState Bundle
     * @see DkActivityCallback#onCreate(Bundle)
     */
    public void onCreate(Bundle savedInstanceState) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onCreate");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // The saved state bundle is shared by all callbacks, not copied.
                callback.onCreate(savedInstanceState);
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onStart()
     */
    public void onStart() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStart");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // Start, resume, pause and stop are forwarded with no arguments.
                callback.onStart();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onResume()
     */
    public void onResume() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onResume");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onPause()
     */
    public void onPause() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onPause");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                callback.onPause();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @param intent Intent
     * @see DkActivityCallback#onNewIntent(Intent)
     */
    public void onNewIntent(Intent intent) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onNewIntent");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // The new intent is passed unchanged to each callback.
                callback.onNewIntent(intent);
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onStop()
     */
    public void onStop() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onStop");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                callback.onStop();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onDestroy()
     */
    public void onDestroy() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onDestroy");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // Callbacks stay registered after destroy; nothing here removes them from the
                // list.
                callback.onDestroy();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onRestart()
     */
    public void onRestart() {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onRestart");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // Restart is forwarded like the other no-argument events.
                callback.onRestart();
            }
        }
    }

    /**
     * activity生命周期回调
     *
     * @see DkActivityCallback#onConfigurationChanged(Configuration)
     */
    public void onConfigurationChanged(Configuration newConfig) {
        SdkLogUtils.openE("SDK接入自检测-activity生命周期", "onConfigurationChanged");
        if (null != dkActivityCallbacks) {
            for (DkActivityCallback callback : dkActivityCallbacks) {
                // The new configuration object is passed unchanged to every callback.
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

}
