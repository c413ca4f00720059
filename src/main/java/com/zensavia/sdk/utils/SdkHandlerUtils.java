/*
 * Posts work to a Handler bound to the main looper, optionally behind a condition or a delay in
 * milliseconds.
 */
package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具
 */
public class SdkHandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 条件成立时在主线程执行
     */
    public static void runOnUiThread(boolean condition, Runnable runnable) {
        // A false condition drops the runnable; it is not queued for later.
        if (condition) {
            runOnUiThread(runnable);
        }
    }

    /**
     * 投递到主线程执行（总是投递，保持调用顺序，与 HandlerUtils 相同）
     */
    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
