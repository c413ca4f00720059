/*
 * Called once after PluginFactory.initAllPlugins has tried every configured plugin.
 */
package com.zensavia.sdk.core.callback;

/**
 * 插件初始化完成回调
 */
public interface PluginInitCallback {

    void onInitComplete();
}
