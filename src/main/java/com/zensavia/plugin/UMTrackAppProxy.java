/*
 * Hooks the UM statistics setup into the host's application-proxy callbacks: attachment does
 * nothing, and application creation logs the Application, then runs UMTrackInit.initSdk on it.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.content.Context;

import com.zensavia.sdk.core.callback.DkApplicationProxy;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 统计 代理
 */
public class UMTrackAppProxy implements DkApplicationProxy {

    public static final String LOG_TAG = "UMTrackAppProxy";

    @Override
    public void onAppAttachBaseContext(Context base) {
    }

    @Override
    public void onAppCreate(Application application) {
        SdkLogUtils.i(LOG_TAG, "appProxy：" + application);
        UMTrackInit.initSdk(application);
    }
}
