/*
 * Gates Android logging behind a static flag that stays false until init(true) is called, so
 * messages logged earlier are lost.
 */
package com.zensavia.sdk.utils;

import android.util.Log;

/**
 * 日志工具：i 与 printStackTrace 只在开启日志后输出；openI/openE 为接入自检测日志，总是输出
 */
public class SdkLogUtils {

    private static boolean logEnabled = false;

    public static void init(boolean enabled) {
        logEnabled = enabled;
    }

    public static void i(String tag, String msg) {
        if (logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void openI(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void openE(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(Throwable e) {
        if (logEnabled) {
            // Exceptions are always logged under the fixed tag SdkLogUtils, whichever class caught
            // them.
            Log.e("SdkLogUtils", "exception", e);
        }
    }
}
