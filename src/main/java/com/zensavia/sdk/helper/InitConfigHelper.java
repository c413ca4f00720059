/*
 * Reads the SDK's startup configuration and builds the objects it needs from it. A pipe-separated
 * plugin list is expanded into a map from name to status. Developer settings come from a
 * properties asset whose values are each Base64-decoded. Payment settings are parsed from a JSON
 * asset, and an application proxy is created by reflection from a class name. The loaders log
 * problems rather than throw them, and loadPayConfig and createApplicationProxy return null on
 * failure, so callers must handle a null result.
 */
package com.zensavia.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.Base64Utils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.sdk.utils.SdkUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 说明: 初始化信息处理帮助类
 */

public final class InitConfigHelper {

    /**
     * 解析sdk列表<br/>
     *
     * @param configData
     * @param sdkMap
     */
    public static void parseSdkList(CustomData configData, Map<String, Integer> sdkMap) {
        // The map is filled only once. A non-empty map counts as already parsed, so a second call
        // with new config data changes nothing, and a null map is ignored.
        if (sdkMap == null || sdkMap.size() != 0) { // Map无效或者已经解析过，则不重新解析
            return;
        }
        if (configData != null && configData.contains("DK_SDK_LIST")) {
            String sdkListStr = configData.getString("DK_SDK_LIST");
            if (!TextUtils.isEmpty(sdkListStr)) {
                // split takes a regex, so the pipe must be escaped. For example, "a||b" yields
                // "a", "" and "b"; the empty middle entry is skipped below, leaving two keys that
                // start at the same not-initialized status. Duplicate names collapse into one key.
                String sdkArr[] = sdkListStr.split("\\|");
                for (String sdk : sdkArr) {
                    if (!TextUtils.isEmpty(sdk)) {
                        sdkMap.put(sdk, ErrorCodeConstants.PLUGIN_INIT_UN);
                    }
                }
            }
            SdkLogUtils.i("InitConfigHelper", "sdk_list：" + sdkListStr);
        }
    }

    /**
     * 加载开发者配置信息
     *
     * @param context
     * @return
     */
    public static CustomData loadDeveloperConfig(Context context) {
        // 读取Base64编码的开发者配置信息并解码
        Map<String, String> configMap = SdkUtils.getAssetPropConfig(context, "dk_developer_config.properties");
        if (configMap != null) {
            for (final String key : configMap.keySet()) {
                String value = configMap.get(key);
                // Every value in the asset is expected to be Base64. The decoded bytes become text
                // in the platform default charset and are written back under the same key, so the
                // returned CustomData holds plain values.
                byte[] bytes = Base64Utils.decodeSimple(value);
                configMap.put(key, new String(bytes));
            }
        }
        return new CustomData(configMap);
    }

    /**
     * 加载支付配置信息
     *
     * @param context
     * @return
     */
    public static CustomData loadPayConfig(Context context) {
        String configJson = SdkUtils.getAssetConfigs(context, "dk_pay_config.json");
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject jsonObject = new JSONObject(configJson);
                return new CustomData(jsonObject);
            } catch (Exception e) {
                SdkLogUtils.printStackTrace(e);
            }
        }
        // Null is returned both when the asset is empty or missing and when its JSON fails to
        // parse, so a null result does not say which of these happened.
        return null;
    }

    /**
     * 创建应用代理类<br/>
     *
     * @param proxyClassName 代理类名
     * @return
     */
    public static DkApplicationProxy createApplicationProxy(String proxyClassName) {
        if (TextUtils.isEmpty(proxyClassName)) {
            return null;
        }
        // A leading dot is resolved against the plugin package, e.g. ".Foo" becomes
        // "com.zensavia.sdk.plugin.Foo".
        if (proxyClassName.startsWith(".")) {
            proxyClassName = "com.zensavia.sdk.plugin" + proxyClassName;
        }
        Class<?> clazz;
        try {
            clazz = Class.forName(proxyClassName);
            SdkLogUtils.i("InitConfigHelper", "proxy_application：" + clazz);
            // The class needs an accessible no-argument constructor. A missing class, a throwing
            // constructor or a class that is not a DkApplicationProxy (the cast throws) all land
            // in the catch block and yield null.
            return (DkApplicationProxy) clazz.newInstance();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
        return null;
    }
}
