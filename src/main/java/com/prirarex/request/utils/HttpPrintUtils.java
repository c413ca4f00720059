/*
 * Sends log lines to Log.i only while the current config enables logging, and checks that switch
 * on every call.
 */
package com.prirarex.request.utils;

import android.util.Log;

/**
 * 日志工具，仅在配置开启日志时输出
 */
public class HttpPrintUtils {

    public static void i(String tag, String msg) {
        if (HttpConfigUtils.isLogEnabled()) {
            Log.i(tag, msg);
        }
    }
}
