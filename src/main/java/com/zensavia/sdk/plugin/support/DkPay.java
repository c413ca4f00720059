/*
 * Starts a payment by wrapping PayParams in a fresh CustomData under the key payParams. The
 * default plugin is then asked either to place a channel order or to run its own pay method.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;

/**
 * 支付：支付插件支持渠道支付时先下渠道订单，否则使用默认插件的网页支付
 */
public class DkPay {

    private static DkPay instance;

    private DkPay() {
    }

    public static DkPay getInstance() {
        if (null == instance) {
            instance = new DkPay();
        }
        return instance;
    }

    public void pay(PayParams payParams) {
        CustomData customData = new CustomData();
        customData.put("payParams", payParams);
        // Only this support check looks at the pay plugin. Both branches send the same CustomData
        // to the default plugin, whose result is discarded here.
        if (ZensaVia.getInstance().isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_PAY, PluginConstants.PLUGIN_METHOD_CHANNEL_PAY)) {
            DkDefault.getInstance().invokeMethod(PluginConstants.PLUGIN_METHOD_CHANNEL_PAY_ORDER, customData);
        } else {
            DkDefault.getInstance().invokeMethod("pay", customData);
        }
    }

    /**
     * 调用支付插件的方法
     */
    public Object invokeMethod(String methodName, CustomData customData) {
        return ZensaVia.getInstance().invokePluginMethod(PluginConstants.PLUGIN_TYPE_PAY, methodName, customData);
    }
}
