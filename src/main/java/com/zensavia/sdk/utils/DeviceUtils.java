/*
 * Collects device and app identity for requests. ANDROID_ID, OAID, model and OS release go into a
 * DeviceBean, and the app's version code and name come from the package manager. getDeviceBean
 * goes through getDeviceId, so a missing ANDROID_ID is sent as an empty string.
 */
package com.zensavia.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zensavia.ui.bean.base.DeviceBean;
import com.zensavia.ui.helper.MiitOaidHelper;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备ID（ANDROID_ID），没有时返回""
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 请求公共参数中的设备信息
     */
    public static DeviceBean getDeviceBean(Context context) {
        DeviceBean deviceBean = new DeviceBean();
        deviceBean.setDevice_id(getDeviceId(context));
        deviceBean.setOaid(MiitOaidHelper.getOaid());
        deviceBean.setModel(Build.MODEL);
        deviceBean.setOs_version(Build.VERSION.RELEASE);
        return deviceBean;
    }

    /**
     * Reads this app's own package info. Any failure returns 0, so callers get a number rather
     * than an exception.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Failure returns an empty string, but a manifest without a version name can still make this
     * return null.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return "";
        }
    }
}
