/*
 * Acts as the facade that games call. A single instance, created on demand, forwards login,
 * payment, role, exit, reporting, channel and lifecycle calls unchanged to the Sdk singleton, and
 * plugin queries to the PluginFactory singleton. Application-level hooks arrive from
 * DkApplication, which calls onAppAttachBaseContext and later, after UM setup, onAppCreate.
 * Activity hooks are meant to be forwarded from the host activity's matching callbacks, with init
 * called from its onCreate. The two plugin helpers at the end scan the list for a type and stop at
 * the first plugin that supports a method name.
 */
package com.zensavia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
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
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;

import java.util.ArrayList;

/**
 * 入口
 */
@NotProguard
public class ZensaVia {

    /**
     * Created on the first getInstance call and then kept in this static field, with no way to
     * reset it.
     */
    private static ZensaVia instance;

    public static ZensaVia getInstance() {
        if (instance == null) {
            instance = new ZensaVia();
        }
        return instance;
    }

    /**
     * 获取 activity
     *
     * @return
     */
    public Activity getActivity() {
        // Answers from Sdk's state, since this class keeps no activity of its own.
        return Sdk.getInstance().getActivity();
    }

    /**
     * 设置初始化结果监听器
     *
     * @param initListener
     */
    public void setInitListener(InitListener initListener) {
        // ZensaVia holds no field besides the instance, so every setter and action below only
        // forwards to Sdk, and any rules about call order come from Sdk.
        Sdk.getInstance().setInitListener(initListener);
    }

    /**
     * 接入SDK 初始化操作
     * 在 activity 的 onCreate 中调用
     *
     * @param activity
     */
    public void init(Activity activity) {
        Sdk.getInstance().init(activity);
    }

    /**
     * 设置是否直接登录
     *
     * @param directLogin
     */
    public void setDirectLogin(boolean directLogin) {
        Sdk.getInstance().setDirectLogin(directLogin);
    }

    /**
     * 设置是否快速登录
     *
     * @param quickLogin
     */
    public void setQuickLogin(boolean quickLogin) {
        Sdk.getInstance().setQuickLogin(quickLogin);
    }

    /**
     * 设置登录监听器
     *
     * @param loginListener
     */
    public void setLoginListener(LoginListener loginListener) {
        Sdk.getInstance().setLoginListener(loginListener);
    }

    /**
     * 登录
     */
    public void login() {
        Sdk.getInstance().login();
    }

    /**
     * 设置注销监听器
     *
     * @param logoutListener
     */
    public void setLogoutListener(LogoutListener logoutListener) {
        Sdk.getInstance().setLogoutListener(logoutListener);
    }

    /**
     * 登出
     */
    public void logout() {
        Sdk.getInstance().logout();
    }

    /**
     * 设置切换账号监听器
     *
     * @param switchAccountListener
     */
    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        Sdk.getInstance().setSwitchAccountListener(switchAccountListener);
    }

    /**
     * 切换账号
     */
    public void switchAccount() {
        Sdk.getInstance().switchAccount();
    }

    /**
     * 设置支付监听器
     *
     * @param payListener
     */
    public void setPayListener(PayListener payListener) {
        Sdk.getInstance().setPayListener(payListener);
    }

    /**
     * 支付
     *
     * @param payParams
     */
    public void pay(PayParams payParams) {
        Sdk.getInstance().pay(payParams);
    }

    /**
     * 绑定手机号
     */
    public void bindingMobile() {
        Sdk.getInstance().bindingMobile();
    }

    /**
     * 设置绑定手机号监听器
     *
     * @param bindingMobileListener
     */
    public void setBindingMobileListener(BindingMobileListener bindingMobileListener) {
        Sdk.getInstance().setBindingMobileListener(bindingMobileListener);
    }

    /**
     * 是否绑定手机号
     */
    public void isBindingMobile() {
        // Declared void, so this call gives the caller no answer; the outcome has to come back
        // from Sdk by some other route.
        Sdk.getInstance().isBindingMobile();
    }

    /**
     * 设置提交角色信息监听器
     *
     * @param submitRoleInfoListener
     */
    public void setSubmitRoleInfoListener(SubmitRoleInfoListener submitRoleInfoListener) {
        Sdk.getInstance().setSubmitRoleInfoListener(submitRoleInfoListener);
    }

    /**
     * 提交角色信息
     *
     * @param roleInfoParams
     */
    public void submitRoleInfo(RoleInfoParams roleInfoParams) {
        Sdk.getInstance().submitRoleInfo(roleInfoParams);
    }

    /**
     * 设置退出游戏监听器
     *
     * @param exitGameListener
     */
    public void setExitGameListener(ExitGameListener exitGameListener) {
        Sdk.getInstance().setExitGameListener(exitGameListener);
    }

    /**
     * 退出游戏
     */
    public void exitGame() {
        // The no-argument form behaves the same as exitGame(true).
        Sdk.getInstance().exitGame(true);
    }

    /**
     * 退出游戏
     *
     * @param confirm
     */
    public void exitGame(boolean confirm) {
        Sdk.getInstance().exitGame(confirm);
    }

    /**
     * 上报日志
     *
     * @param tag
     * @param title
     * @param message
     * @param data
     */
    public void reportErrorLog(String tag, String title, String message, String data) {
        Sdk.getInstance().reportErrorLog(tag, title, message, data);
    }

    /**
     * 当前渠道ID
     *
     * @return
     */
    public int getCurrentChannel() {
        return Sdk.getInstance().getCurrentChannel();
    }

    /**
     * 逻辑渠道ID
     *
     * @return
     */
    public int getLogicChannel() {
        // Separate from getCurrentChannel; this facade neither compares nor combines the two
        // values.
        return Sdk.getInstance().getLogicChannel();
    }

    /**
     * 适用于其它sdk的代理二次初始化 Application
     *
     * @param context
     */
    public void onAppAttachBaseContext(Context context) {
        // Reached from DkApplication.attachBaseContext after the framework's own attach, so Sdk
        // sees the base context before any onCreate.
        Sdk.getInstance().onAppAttachBaseContext(context);
    }

    /**
     * 适用于其它sdk的代理二次初始化 Application
     *
     * @param application
     */
    public void onAppCreate(Application application) {
        // Reached from DkApplication.onCreate after UMTrackInit.initSdk has run through
        // UMTrackApplication.onCreate, so UM statistics are already set up when Sdk's application
        // callbacks start.
        Sdk.getInstance().onAppCreate(application);
    }

    /**
     * 与 activity生命周期 对应 - onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle method passes its arguments straight through, with no state or ordering
        // of its own. The host activity must call these from its own callbacks for Sdk to see
        // those events.
        Sdk.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 与 activity生命周期 对应 - onBackPressed
     */
    public void onBackPressed() {
        Sdk.getInstance().onBackPressed();
    }

    /**
     * 与 activity生命周期 对应 - onCreate
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        Sdk.getInstance().onCreate(savedInstanceState);
    }

    /**
     * 与 activity生命周期 对应 - onStart
     */
    public void onStart() {
        Sdk.getInstance().onStart();
    }

    /**
     * 与 activity生命周期 对应 - onPause
     */
    public void onPause() {
        Sdk.getInstance().onPause();
    }

    /**
     * 与 activity生命周期 对应 - onResume
     */
    public void onResume() {
        Sdk.getInstance().onResume();
    }

    /**
     * 与 activity生命周期 对应 - onNewIntent
     *
     * @param intent
     */
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * 与 activity生命周期 对应 - onStop
     */
    public void onStop() {
        Sdk.getInstance().onStop();
    }

    /**
     * 与 activity生命周期 对应 - onDestroy
     */
    public void onDestroy() {
        Sdk.getInstance().onDestroy();
    }

    /**
     * 与 activity生命周期 对应 - onRestart
     */
    public void onRestart() {
        Sdk.getInstance().onRestart();
    }

    /**
     * 与 activity生命周期 对应 - onConfigurationChanged
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Sdk.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * 获取插件列表
     *
     * @param pluginType
     */
    public ArrayList<IPlugin> getPluginList(int pluginType) {
        // Both helpers below treat a null list as having no plugins.
        return PluginFactory.getInstance().getPluginList(pluginType);
    }

    /**
     * 是否支持插件
     *
     * @param pluginType
     * @return
     */
    public boolean isSupportPlugin(int pluginType) {
        // Answered by PluginFactory; this class adds no check of the type number.
        return PluginFactory.getInstance().isSupportPlugin(pluginType);
    }

    /**
     * 是否加载插件
     *
     * @param pluginType
     * @return
     */
    public boolean isLoadedPlugin(int pluginType) {
        return PluginFactory.getInstance().isLoadedPlugin(pluginType);
    }

    /**
     * 是否支持插件的方法
     *
     * @param pluginType
     * @param methodName
     * @return
     */
    public boolean isSupportPluginMethod(int pluginType, String methodName) {
        // A null or empty list gives false; otherwise the result is true as soon as any plugin of
        // the type reports the method as supported. Example: with plugins [A, B] where only B
        // supports "channelPay", the loop checks A, then B, and returns true.
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        if (pluginList == null) {
            return false;
        }
        boolean isSupport = false;
        for (IPlugin plugin : pluginList) {
            if (plugin.isSupportMethod(methodName)) {
                isSupport = true;
                // 有一个插件支持的话即支持
                break;
            }
        }
        return isSupport;
    }

    /**
     * 调用插件的方法
     *
     * @param pluginType
     * @param methodName
     * @return
     */
    public Object invokePluginMethod(int pluginType, String methodName) {
        // Runs the same lookup with a null parameter, so the chosen plugin receives null as its
        // data.
        return invokePluginMethod(pluginType, methodName, null);
    }

    /**
     * 调用插件的方法 带参数
     *
     * @param pluginType
     * @param methodName
     * @param param
     * @return
     */
    public Object invokePluginMethod(int pluginType, String methodName, CustomData param) {
        // Only the first plugin in list order that supports the name is invoked; later plugins are
        // not called, even if they support it too. Null comes back when the list is null or empty,
        // when no plugin supports the name, or when the chosen plugin itself returns null. Callers
        // therefore can't tell these cases apart from the result alone, and can ask
        // isSupportPluginMethod first.
        ArrayList<IPlugin> pluginList = getPluginList(pluginType);
        if (pluginList == null) {
            return null;
        }
        Object result = null;
        for (IPlugin plugin : pluginList) {
            if (plugin.isSupportMethod(methodName)) {
                result = plugin.invokeMethod(methodName, param);
                // 取第一个支持该方法的插件的结果
                break;
            }
        }
        return result;
    }

}
