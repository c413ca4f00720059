/*
 * Validates form input with anchored regular expressions, each check rejecting null instead of
 * throwing. It also flags passwords that are one repeated character or a run stepping by one.
 */
package com.zensavia.sdk.utils;

/**
 * 输入校验工具类
 */
public class RegexUtils {

    // 手机号：1开头的11位数字
    private static final String REGEX_MOBILE = "^1[3-9]\\d{9}$";
    // 账号：6至16位英文或数字
    private static final String REGEX_ACCOUNT = "^[A-Za-z0-9]{6,16}$";
    // 密码：6至16位英文或数字
    private static final String REGEX_PASSWORD = "^[A-Za-z0-9]{6,16}$";

    /**
     * 是否是手机号
     */
    public static boolean isMatchMobile(String mobile) {
        return mobile != null && mobile.matches(REGEX_MOBILE);
    }

    /**
     * 账号是否合法
     */
    public static boolean isMatchAccount(String account) {
        return account != null && account.matches(REGEX_ACCOUNT);
    }

    /**
     * 密码是否合法
     */
    public static boolean isMatchPassword(String password) {
        return password != null && password.matches(REGEX_PASSWORD);
    }

    /**
     * 是否是简单密码：全部同一字符（如111111），或逐位加一/减一的连续串（如123456、abcdef、654321）
     */
    public static boolean isSimplePassword(String password) {
        // Null or empty input is not treated as simple, whereas any single character is.
        if (password == null || password.isEmpty()) {
            return false;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        // Each flag survives only if every adjacent pair has that difference. 123456 keeps up;
        // 121212 clears all three. A one-character password skips the loop and counts as simple.
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return same || up || down;
    }
}
