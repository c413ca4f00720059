/*
 * Receives developer data and pay data as CustomData, plus a Bundle of metadata, once loading
 * finishes.
 */
package com.zensavia.sdk.core.callback;

import android.os.Bundle;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 配置加载完成回调
 */
public interface ConfigLoadedCallback {

    void onConfigLoaded(CustomData developerInfo, CustomData payConfig, Bundle metaData);
}
