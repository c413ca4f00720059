/*
 * Writes three strings to SpHelper, one under a shared key and two under keys private to this
 * class, and clearLogin removes all three. Login state depends only on the token, so a saved id
 * without a token still reads as logged out.
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

/**
 * 登录状态帮助类: the logged-in user's token, user id and member id, kept in SpHelper.
 */
public class LoginHelper {

    // 用户ID
    private static final String DK_USER_ID = "DK_USER_ID";
    // 用户MemID
    private static final String DK_USER_MEM_ID = "DK_USER_MEM_ID";

    public static void saveUserToken(String token) {
        SpHelper.putString(SpHelper.SpKeys.DK_TOKEN, token);
    }

    public static void saveUserId(String userId) {
        SpHelper.putString(DK_USER_ID, userId);
    }

    public static void saveUserMemId(String memId) {
        SpHelper.putString(DK_USER_MEM_ID, memId);
    }

    /**
     * 是否已登录: a saved, non-empty token.
     */
    public static boolean isLogin() {
        // Saving an empty token therefore also reads as logged out.
        return !TextUtils.isEmpty(SpHelper.getString(SpHelper.SpKeys.DK_TOKEN, ""));
    }

    /**
     * 清除登录信息
     */
    public static void clearLogin() {
        SpHelper.remove(SpHelper.SpKeys.DK_TOKEN);
        SpHelper.remove(DK_USER_ID);
        SpHelper.remove(DK_USER_MEM_ID);
    }
}
