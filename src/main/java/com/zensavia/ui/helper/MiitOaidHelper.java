/*
 * Keeps one static supplier and the last OAID read. getDeviceOaid creates the supplier if
 * initEntry was never called, so either call order works. getOaid returns only the cached value,
 * which is an empty string until a read succeeds.
 */
package com.zensavia.ui.helper;

import android.content.Context;

import com.bun.miitmdid.c.d.a;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * OAID 获取（移动安全联盟设备标识），设备不提供时为空
 */
public class MiitOaidHelper {

    public static final String TAG = "MiitOaidHelper";

    private static a supplier;
    private static String oaid = "";

    /**
     * 创建设备标识提供者
     *
     * @param isTest 测试模式时输出日志
     */
    public static void initEntry(Context context, boolean isTest) {
        // The application context is used, so a passed Activity is not held by the static field.
        supplier = new a(context.getApplicationContext());
        if (isTest) {
            SdkLogUtils.openI(TAG, "initEntry");
        }
    }

    /**
     * 读取 OAID 并保存
     */
    public static String getDeviceOaid(Context context, boolean isTest) {
        if (supplier == null) {
            supplier = new a(context.getApplicationContext());
        }
        try {
            // A failed or null read keeps the previous value, so the result is never null.
            if (supplier.isSupported() && supplier.getOAID() != null) {
                oaid = supplier.getOAID();
            }
        } catch (Throwable e) {
            // 设备没有提供标识服务（例如没有本地库）
            SdkLogUtils.i(TAG, "oaid unavailable：" + e);
        }
        if (isTest) {
            SdkLogUtils.openI(TAG, "oaid：" + oaid);
        }
        return oaid;
    }

    public static String getOaid() {
        return oaid;
    }
}
