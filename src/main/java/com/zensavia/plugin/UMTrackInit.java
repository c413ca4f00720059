/*
 * Sets up UM statistics for the application in four steps. It copies any UMTRACK_* entries from
 * the Sdk developer info into UMTrackConstants, then switches UM logging on or off and initializes
 * UMConfigure with those values. It then sets page collection to automatic and reports the
 * "umtrack" plugin to Sdk as initialized.
 */
package com.zensavia.plugin;

import android.app.Application;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UMTrackInit {

    public static final String LOG_TAG = "UMTrackInit";

    public static void initSdk(Application appContext) {
        // Must run first, because the UMConfigure calls below read the static fields that this
        // step overwrites.
        checkConstants(appContext);
        // 开启友盟日志
        UMConfigure.setLogEnabled(UMTrackConstants.UMTRACK_LOG_ENABLED);
        //友盟初始化
        UMConfigure.init(appContext,
                UMTrackConstants.UMTRACK_APP_KEY,
                UMTrackConstants.UMTRACK_CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE,
                UMTrackConstants.UMTRACK_PUSH_SECRET);
        // 设置采集方式-自动采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 初始化成功
        Sdk.getInstance().addInitSdk(appContext, UMTrackConstants.SDK_NAME_UM, ErrorCodeConstants.PLUGIN_INIT_SUCCESS);
        SdkLogUtils.i(LOG_TAG, "initSdk");
    }

    /**
     * Each key overrides its field only when present, so a missing key keeps the default or an
     * earlier value. With no developer info at all, nothing changes, but the parameters are still
     * logged.
     */
    private static void checkConstants(Application appContext) {
        CustomData data = Sdk.getInstance().getDeveloperInfo(appContext);
        if (data != null) {
            if (data.contains("UMTRACK_APP_KEY")) {
                UMTrackConstants.UMTRACK_APP_KEY = data.getString("UMTRACK_APP_KEY");
            }
            if (data.contains("UMTRACK_CHANNEL")) {
                UMTrackConstants.UMTRACK_CHANNEL = data.getString("UMTRACK_CHANNEL");
            }
            if (data.contains("UMTRACK_PUSH_SECRET")) {
                UMTrackConstants.UMTRACK_PUSH_SECRET = data.getString("UMTRACK_PUSH_SECRET");
            }
            if (data.contains("UMTRACK_LOG_ENABLED")) {
                String logEnabled = data.getString("UMTRACK_LOG_ENABLED");
                // Only the exact string "1" turns logging on; "true", "0" or null all give false.
                UMTrackConstants.UMTRACK_LOG_ENABLED = "1".equals(logEnabled) ? true : false;
            }
        }
        // 打印参数
        UMTrackConstants.paramsToString(LOG_TAG);
    }
}
