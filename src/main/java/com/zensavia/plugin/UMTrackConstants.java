/*
 * Holds the UM statistics settings as mutable statics that UMTrackInit overwrites from developer
 * info before passing them to UMConfigure, and logs them with the push secret masked.
 */
package com.zensavia.plugin;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 统计 参数
 */
public class UMTrackConstants {

    // sdk 名称
    public static String SDK_NAME_UM = "umtrack";

    // 友盟AppKey
    public static String UMTRACK_APP_KEY = "";
    // 来源（渠道）
    public static String UMTRACK_CHANNEL = "";
    // 推送密钥
    public static String UMTRACK_PUSH_SECRET = "";
    // 日志开关
    public static boolean UMTRACK_LOG_ENABLED = false;

    /**
     * A non-empty push secret is logged as three asterisks, while a null or empty one is logged as
     * it is, so the log shows whether one is set.
     */
    public static void paramsToString(String tag) {
        // 推送密钥不写入日志
        SdkLogUtils.i(tag, "params：" +
                "UMTRACK_APP_KEY = " + UMTRACK_APP_KEY +
                "UMTRACK_CHANNEL = " + UMTRACK_CHANNEL +
                "UMTRACK_PUSH_SECRET = " + (UMTRACK_PUSH_SECRET == null || UMTRACK_PUSH_SECRET.isEmpty() ? UMTRACK_PUSH_SECRET : "***") +
                "UMTRACK_LOG_ENABLED = " + UMTRACK_LOG_ENABLED);
    }
}
