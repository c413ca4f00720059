package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 插件
 */
public interface IPlugin {

    /**
     * 是否支持该方法
     */
    boolean isSupportMethod(String methodName);

    /**
     * 调用方法
     */
    Object invokeMethod(String methodName, CustomData customData);
}
