/*
 * Forwards an update check and its CustomData to the update-type plugin when that plugin supports
 * checkUpdate. Without such support the check is skipped and only logged.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 更新：由更新插件处理，没有更新插件时只记录日志
 */
public class DkUpdate {

    public static final String TAG = "DkUpdate";

    private static DkUpdate instance;

    private DkUpdate() {
    }

    public static DkUpdate getInstance() {
        if (null == instance) {
            instance = new DkUpdate();
        }
        return instance;
    }

    public void checkUpdate(CustomData customData) {
        // The support check and the call use the same literal method name, so renaming one
        // requires renaming the other.
        if (ZensaVia.getInstance().isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_UPDATE, "checkUpdate")) {
            ZensaVia.getInstance().invokePluginMethod(PluginConstants.PLUGIN_TYPE_UPDATE, "checkUpdate", customData);
        } else {
            SdkLogUtils.i(TAG, "checkUpdate no update plugin");
        }
    }
}
