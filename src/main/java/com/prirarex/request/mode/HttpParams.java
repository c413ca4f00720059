/*
 * Collects request parameters in insertion order. put returns this for chaining; putting an
 * existing key again overwrites its value but keeps its first position. getParams returns the live
 * map, not a copy.
 */
package com.prirarex.request.mode;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序保存
 */
public class HttpParams {

    private final Map<String, String> mParams = new LinkedHashMap<>();

    public HttpParams put(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return mParams;
    }
}
