package com.zensavia.sdk;

import android.content.Context;

import com.zensavia.plugin.UMTrackApplication;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 在Manifest节点 application 中增多 android:name="com.zensavia.sdk.DkApplication"
 */
@NotProguard
public class DkApplication extends UMTrackApplication {

    public static final String TAG = "DkApplication";

    @Override
    public void onCreate() {
        // super.onCreate runs UMTrackInit.initSdk first, so UM is ready before the ZensaVia
        // application callbacks.
        super.onCreate();
        SdkLogUtils.openI(TAG, "onCreate");
        ZensaVia.getInstance().onAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is not attached until super runs, so this call stays first.
        super.attachBaseContext(base);
        SdkLogUtils.openI(TAG, "attachBaseContext");
        ZensaVia.getInstance().onAppAttachBaseContext(base);
    }
}
