/*
 * Shares one Gson instance, built once with default settings, across the SDK.
 */
package com.zensavia.sdk.utils;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
