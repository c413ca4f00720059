/*
 * Stores and reads small typed values in one private SharedPreferences file shared by the whole
 * SDK. getSP opens the file from the Sdk's Application on first use and caches it. Each write
 * method then edits the file, changes a single key (clear changes all keys) and commits. Each read
 * returns the caller's default when the key is absent. SpKeys holds the key strings callers use.
 */
package com.zensavia.ui.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;

/**
 * 本地持久化缓存工具类
 */
@NotProguard
public class SpHelper {
    /**
     * Created lazily on first use from the Application, as the private file "zensavia", and reused
     * after that.
     */
    private static SharedPreferences mSharedPreferences = null;

    /**
     * 获取sp
     */
    private static SharedPreferences getSP() {
        // Until Sdk has an Application nothing is cached, so each call tries again and returns
        // null in the meantime.
        if (mSharedPreferences == null && Sdk.getInstance().getApplication() != null) {
            mSharedPreferences = Sdk.getInstance().getApplication().getSharedPreferences("zensavia", Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    /**
     * 存储
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns whether it worked. The
        // result is not checked, and the other write methods below follow the same pattern.
        editor.commit();
    }

    /**
     * 获取
     */
    public static String getString(String key, String defaultValue) {
        // The default is returned when the key is missing. Reading a key that was stored with a
        // different type makes SharedPreferences throw ClassCastException.
        return getSP().getString(key, defaultValue);
    }

    /**
     * 存储
     */
    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    /**
     * 存储
     */
    public static void putLong(String key, Long value) {
        SharedPreferences.Editor editor = getSP().edit();
        // The boxed Long is unboxed to a primitive long for storage, and getLong boxes the stored
        // value back.
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 获取
     */
    public static Long getLong(String key, Long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    /**
     * 存储
     */
    public static void putInteger(String key, int value) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * 获取
     */
    public static int getInteger(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }

    /**
     * 删除
     */
    public static void remove(String key) {
        SharedPreferences.Editor editor = getSP().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除
     */
    public static void clear() {
        SharedPreferences.Editor editor = getSP().edit();
        // Removes every key in the "zensavia" file, including values stored under the SpKeys names.
        editor.clear();
        editor.commit();
    }

    /**
     * 自定义KEY
     */
    public static abstract class SpKeys {
        //设备信息
        public static String DEVICE_INFO = "AQ_DEVICE_INFO";
        //权限申请
        public static String REQUEST_PERMISSIONS = "IS_REQUEST_PERMISSIONS";
        //数据库保存状态
        public static String DB_SAVE_STATUS = "DB_SAVE_STATUS";
        //联系方式
        public static String CONTACT_INFO = "CONTACT_INFO";
        //启动次数
        public static String STARTUP_OPEN_COUNT = "STARTUP_OPENCOUNT";
        //设备抖动
        public static String DEVICE_SHAKE = "IS_DEVICE_SHAKE";
        //令牌
        public static String DK_TOKEN = "DK_TOKEN";
        //之前的角色等级
        public static String ROLE_LEVEL_BEFORE = "ROLE_LEVEL_BEFROE";
    }

}
