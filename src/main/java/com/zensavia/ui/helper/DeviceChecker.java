/*
 * Collects Build properties as JSON and runs separate checks, each returning true when the device
 * shows an emulator-like trait. The checks share no state and can run in any order. A system
 * service that is missing counts as the trait being present. Combining the results is left to
 * callers.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zensavia.sdk.utils.GsonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模拟器检测：每项为一个设备特征，没有activity时该项视为不满足
 */
public class DeviceChecker {

    /**
     * 设备信息（JSON文本）
     */
    public static String getDeviceInfo(Activity activity) {
        // LinkedHashMap keeps insertion order, so the JSON keys always appear from brand through
        // os_version in the order put.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("product", Build.PRODUCT);
        info.put("device", Build.DEVICE);
        info.put("hardware", Build.HARDWARE);
        info.put("fingerprint", Build.FINGERPRINT);
        info.put("os_version", Build.VERSION.RELEASE);
        return GsonUtils.getGson().toJson(info);
    }

    /**
     * 传感器数量小于11
     */
    public static boolean hasFewSensors(Activity activity) {
        if (activity == null) {
            return false;
        }
        SensorManager manager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // With the threshold, a device listing 10 sensors returns true and one listing 11 returns
        // false.
        return manager == null || manager.getSensorList(Sensor.TYPE_ALL).size() < 11;
    }

    /**
     * 不支持闪光灯
     */
    public static boolean lacksFlashlight(Activity activity) {
        return activity != null && !activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * 手机卡没有准备就绪
     */
    public static boolean isSimNotReady(Activity activity) {
        if (activity == null) {
            return false;
        }
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Any state but READY counts, including an absent, locked or unknown SIM.
        return manager == null || manager.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 不可以打电话（没有拨号应用）
     */
    public static boolean cannotMakeCalls(Activity activity) {
        if (activity == null) {
            return false;
        }
        // The number only lets the dial intent resolve; nothing is dialed, and the only thing
        // checked is whether some activity would handle it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        return intent.resolveActivity(activity.getPackageManager()) == null;
    }

    /**
     * CPU信息包含 intel、amd、x86
     */
    public static boolean hasEmulatorCpu() {
        StringBuilder cpuInfo = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    cpuInfo.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // A read failure returns false, treating the trait as absent; otherwise lines are
            // joined and lowercased, so the match ignores case.
            return false;
        }
        String cpu = cpuInfo.toString().toLowerCase();
        return cpu.contains("intel") || cpu.contains("amd") || cpu.contains("x86");
    }

    /**
     * 基带信息为空或者包含 1.0.0.0
     */
    public static boolean hasSuspiciousBaseband() {
        String baseband = Build.getRadioVersion();
        // isEmpty covers null as well as an empty string, so a missing radio version counts.
        return TextUtils.isEmpty(baseband) || baseband.contains("1.0.0.0");
    }
}
