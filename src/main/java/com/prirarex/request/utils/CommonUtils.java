/*
 * Resolves an arbitrary request context object to an Android Context, falling back to the
 * config-wide context when the object is not one.
 */
package com.prirarex.request.utils;

import android.content.Context;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * The object itself when it is a Context, else the config's context (null before init).
     */
    public static Context getCheckContext(Object context) {
        if (context instanceof Context) {
            return (Context) context;
        }
        return HttpConfigUtils.getContext();
    }
}
