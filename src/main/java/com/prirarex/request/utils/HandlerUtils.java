/*
 * Schedules work on the main looper through one shared Handler, so callbacks coming from OkHttp
 * threads reach the UI thread.
 */
package com.prirarex.request.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具
 */
public class HandlerUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts r to the main thread when condition is true (always posted, so callbacks keep their
     * order).
     */
    public static void runOnUiThread(boolean condition, Runnable r) {
        if (condition) {
            // post queues the runnable even when the caller is already on the main thread, so r
            // runs after the current message finishes.
            mainHandler.post(r);
        }
    }
}
