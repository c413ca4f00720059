package com.zensavia.plugin;

import android.app.Application;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 在Manifest节点 application 中增多 android:name="com.zensavia.plugin.UMTrackApplication"
 */
public class UMTrackApplication extends Application {

    public static final String LOG_TAG = "UMTrackApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        SdkLogUtils.i(LOG_TAG, "application");
        // Runs after super.onCreate; DkApplication extends this class, so UM setup comes before
        // ZensaVia.onAppCreate.
        UMTrackInit.initSdk(this);
    }
}
