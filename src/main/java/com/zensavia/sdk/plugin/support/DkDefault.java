/*
 * Routes calls by method name to the default plugin: it takes PluginFactory's list for the default
 * type and forwards the name and CustomData to the first entry, but only if that entry reports
 * support for the name. Any later entries in the list are never consulted. The lazy singleton also
 * serves logout on expiry and error-log reporting; error logs skip the plugins and go straight to
 * HttpRequestApi with the current activity.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.request.HttpRequestApi;

import java.util.ArrayList;

/**
 * 默认插件调用入口，使用 PluginFactory 中类型为0的插件
 */
public class DkDefault {

    public static final String TAG = "DkDefault";

    private static DkDefault instance;

    private DkDefault() {
    }

    public static DkDefault getInstance() {
        if (null == instance) {
            instance = new DkDefault();
        }
        return instance;
    }

    public Object invokeMethod(String methodName) {
        return invokeMethod(methodName, null);
    }

    /**
     * 默认插件支持该方法时调用，否则只记录日志
     */
    public Object invokeMethod(String methodName, CustomData customData) {
        ArrayList<IPlugin> pluginList = PluginFactory.getInstance().getPluginList(PluginConstants.PLUGIN_TYPE_DEFAULT);
        // A null or empty list, or a first plugin that refuses the name, falls through to the log
        // line and a null result. Callers therefore cannot tell an unsupported method from a
        // plugin call that returned null.
        if (pluginList != null && !pluginList.isEmpty() && pluginList.get(0).isSupportMethod(methodName)) {
            return pluginList.get(0).invokeMethod(methodName, customData);
        }
        SdkLogUtils.i(TAG, "invokeMethod not support：" + methodName);
        return null;
    }

    /**
     * 注销（登录过期时调用）
     */
    public void logout() {
        invokeMethod("logout", null);
    }

    /**
     * 上报错误日志
     *
     * @param code        错误码
     * @param message     错误信息
     * @param errorStack  错误堆栈，作为备注上报
     * @param extraErrors 错误额外参数，作为请求地址字段上报
     */
    public void reportErrorLog(String code, String message, String errorStack, String extraErrors) {
        SdkLogUtils.i(TAG, "reportErrorLog：" + code);
        // The request call takes message before code, the reverse of this method's own parameter
        // order.
        HttpRequestApi.reportErrorLog(Sdk.getInstance().getActivity(), message, code, errorStack, extraErrors);
    }
}
