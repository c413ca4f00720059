/*
 * Stores configuration values under string keys in insertion order. The values can come from a map
 * or an org.json object, and they are read back raw, as text, or as parsed numbers. The numeric
 * getters parse the text form, so an Integer 42 and the string " 42 " both read as 42.
 * toJSONString turns the whole map into JSON text through Gson after unwrapping org.json values.
 */
package com.zensavia.sdk.core.model;

import com.google.gson.JsonParser;
import com.zensavia.sdk.utils.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定制化数据：字符串键，任意对象值
 */
public class CustomData {

    private final Map<String, Object> data = new LinkedHashMap<>();

    public CustomData() {
    }

    /**
     * @param map 为null时为空数据
     */
    public CustomData(Map<String, ?> map) {
        if (map != null) {
            data.putAll(map);
        }
    }

    /**
     * Values keep their org.json types, including nested JSONObject or JSONArray and
     * JSONObject.NULL, which toJSONString later converts.
     */
    public CustomData(JSONObject jsonObject) throws JSONException {
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            data.put(key, jsonObject.get(key));
        }
    }

    public boolean contains(String key) {
        return data.containsKey(key);
    }

    /**
     * 返回存入的同一个对象
     */
    public Object get(String key) {
        return data.get(key);
    }

    /**
     * 不存在时返回null，其它类型的值转为文本
     */
    public String getString(String key) {
        Object value = data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 配置值为文本，解析失败时返回0
     */
    public int getInteger(String key) {
        try {
            // A missing key makes getString return null, and the resulting NullPointerException is
            // caught, so absent keys read as 0; "3.5" also gives 0 because parseInt rejects
            // decimals.
            return Integer.parseInt(getString(key).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 配置值为文本，解析失败时返回0
     */
    public float getFloat(String key) {
        try {
            // Accepts text such as "3.5" or "1e2"; missing or non-numeric values give 0f.
            return Float.parseFloat(getString(key).trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public void put(String key, Object value) {
        data.put(key, value);
    }

    /**
     * JSON文本，对象值按Gson序列化，org.json的值保持原样
     */
    public String toJSONString() {
        // Values are converted into a copy, so the stored map is left untouched.
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                // org.json containers are reparsed into Gson JSON trees, so Gson writes their JSON
                // content instead of treating them as ordinary objects.
                value = JsonParser.parseString(value.toString());
            } else if (value == JSONObject.NULL) {
                // JSONObject.NULL becomes a Java null, which Gson then handles according to the
                // null settings of the instance GsonUtils returns.
                value = null;
            }
            copy.put(entry.getKey(), value);
        }
        return GsonUtils.getGson().toJson(copy);
    }
}
