/*
 * Routes every account action (login, logout, account switch, mobile binding and role submission)
 * through call. call prefers the user-type plugin and falls back to the default plugin with the
 * same name and data. Role info travels in CustomData under the key roleInfoParams; the other
 * actions pass null data.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;

/**
 * 账号：账号插件支持该方法时调用账号插件，否则调用默认插件
 */
public class DkUser {

    private static DkUser instance;

    private DkUser() {
    }

    public static DkUser getInstance() {
        if (null == instance) {
            instance = new DkUser();
        }
        return instance;
    }

    public void login() {
        call("login", null);
    }

    public void logout() {
        call("logout", null);
    }

    public void switchAccount() {
        call("switchAccount", null);
    }

    public void bindingMobile() {
        call(PluginConstants.PLUGIN_METHOD_BINDING_MOBILE, null);
    }

    public void isBindingMobile() {
        call(PluginConstants.PLUGIN_METHOD_IS_BINDING_MOBILE, null);
    }

    public void submitRoleInfo(RoleInfoParams roleInfoParams) {
        CustomData customData = new CustomData();
        customData.put("roleInfoParams", roleInfoParams);
        call("submitRoleInfo", customData);
    }

    /**
     * 调用账号插件的方法
     */
    public Object invokeMethod(String methodName, CustomData customData) {
        return ZensaVia.getInstance().invokePluginMethod(PluginConstants.PLUGIN_TYPE_USER, methodName, customData);
    }

    /**
     * The fallback may still do nothing, since DkDefault only logs when its plugin lacks the
     * method. Results from either branch are discarded, which includes the answer to
     * isBindingMobile.
     */
    private void call(String methodName, CustomData customData) {
        if (ZensaVia.getInstance().isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_USER, methodName)) {
            invokeMethod(methodName, customData);
        } else {
            DkDefault.getInstance().invokeMethod(methodName, customData);
        }
    }
}
