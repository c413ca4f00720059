/*
 * Reads DK_AGENT from SdkUtils.getMetaData, which never returns null, and turns whatever type is
 * stored into a string.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 渠道工具
 */
public class ChannelUtils {

    /**
     * 读取 manifest meta-data DK_AGENT 中加密的渠道号（代理商号），没有时返回""
     */
    public static String getChannel(Context context) {
        Object channel = SdkUtils.getMetaData(context).get("DK_AGENT");
        return channel == null ? "" : String.valueOf(channel);
    }
}
