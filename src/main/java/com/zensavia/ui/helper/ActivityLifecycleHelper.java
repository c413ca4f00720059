/*
 * Keeps the SDK's activity registry and floating view in step with Android lifecycle callbacks
 * once registered on the Application. Every callback logs the event. Creation adds the activity to
 * SdkAppManagerUtils' manager and destruction removes it. Resume, pause and destroy act further
 * only when the activity is the same object Sdk.getInstance().getActivity() returns.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.prirarex.request.HttpRequest;

/**
 * 生命周期辅助工具
 */
public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityCreated：" + activity);
        SdkAppManagerUtils.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStarted：" + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityResumed：" + activity);
        // Compared by reference, so only the exact instance held by Sdk shows the float view;
        // other activities of the app leave it as it is.
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityPaused：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().hiddenFloatView();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStopped：" + activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivitySaveInstanceState：" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityDestroyed：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            // Runs before removeActivity, passing the Sdk's own activity to HttpRequest.cancelTag
            // as that activity is destroyed.
            HttpRequest.cancelTag(activity);
        }
        SdkAppManagerUtils.getAppManager().removeActivity(activity);
    }
}
