/*
 * Reads app configuration and provides string helpers: manifest meta-data, asset files parsed as
 * properties or read as text, URL decoding and random digit strings. Every reader catches its own
 * failures and returns a fallback (an empty Bundle, null, or the input string). Callers therefore
 * branch on returned values instead of catching exceptions.
 */
package com.zensavia.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

/**
 * SDK 通用工具
 */
public class SdkUtils {

    /**
     * 读取 manifest 的 meta-data，没有时返回空 Bundle
     */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Both that case and a lookup
            // failure end in a fresh empty Bundle, which is what lets ChannelUtils call get
            // without a null check.
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return new Bundle();
    }

    /**
     * 读取 assets 中的 properties 配置，文件不存在时返回null
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            Properties properties = new Properties();
            try {
                // Reading through a UTF-8 reader keeps non-Latin values intact; loading from the
                // raw stream would treat them as ISO-8859-1. The finally block closes the stream
                // even when parsing throws.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                in.close();
            }
            Map<String, String> map = new HashMap<>();
            for (String key : properties.stringPropertyNames()) {
                map.put(key, properties.getProperty(key));
            }
            return map;
        } catch (Exception e) {
            // A read or parse error lands here too, not only a missing file, and also yields null.
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * 读取 assets 中的文本配置，文件不存在时返回null
     */
    public static String getAssetConfigs(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return null;
        }
    }

    /**
     * URL 解码，失败时返回原文
     */
    public static String urlDecode(String str) {
        try {
            // A plus sign decodes to a space. A malformed percent escape throws, and the original
            // string comes back unchanged.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return str;
        }
    }

    /**
     * 生成指定长度的随机数字串
     */
    public static String createNumberRandom(int length) {
        // A length of 0 or less gives an empty string. Each digit is drawn independently from 0 to
        // 9, so length 4 may give 0371 with a leading zero.
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(random.nextInt(10));
        }
        return builder.toString();
    }
}
