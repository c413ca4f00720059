/*
 * Sends one analytics event per SDK outcome through MobclickAgent.onEvent, each tagged with a
 * result of success or fail and, for login, the user id. Every public method goes through onEvent,
 * whose catch logs any exception, so tracking never throws into the caller.
 */
package com.zensavia.sdk.helper;

import com.umeng.analytics.MobclickAgent;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 说明: 事件统计上报帮助类，通过友盟统计上报，不抛出异常
 */
public class EventTrackHelper {

    public static void initEvent(boolean success) {
        onEvent("sdk_init", success, null);
    }

    /**
     * @param userInfo 失败时为null
     */
    public static void loginEvent(UserInfo userInfo, boolean success) {
        onEvent("sdk_login", success, userInfo == null ? null : userInfo.userId);
    }

    public static void payEvent(boolean success) {
        onEvent("sdk_pay", success, null);
    }

    public static void logoutEvent(boolean success) {
        onEvent("sdk_logout", success, null);
    }

    public static void switchAccountEvent(boolean success) {
        onEvent("sdk_switch_account", success, null);
    }

    private static void onEvent(String eventId, boolean success, String userId) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("result", success ? "success" : "fail");
            // user_id is added only when it is known; a failed login that passes null sends only
            // result=fail.
            if (userId != null) {
                params.put("user_id", userId);
            }
            MobclickAgent.onEvent(Sdk.getInstance().getApplication(), eventId, params);
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }
}
