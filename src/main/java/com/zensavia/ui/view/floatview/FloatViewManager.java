/*
 * Serves as the single entry point for the floating button. getInstance records which activity to
 * use next, and each operation looks up the FloatView for that activity together with the identify
 * flag from SdkConstants.
 */
package com.zensavia.ui.view.floatview;

import android.app.Activity;

import com.zensavia.sdk.constant.SdkConstants;

/**
 * 悬浮球管理。FloatView在removeFloat时清空自己的实例，所以每次操作都重新getInstance。
 */
public class FloatViewManager {
    private static FloatViewManager instance;
    private Activity mActivity;

    public static synchronized FloatViewManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new FloatViewManager();
        }
        // The activity is replaced on every getInstance call, so operations act on the activity
        // passed most recently.
        instance.mActivity = activity;
        return instance;
    }

    /**
     * 开发者配置 DK_SDK_SHOW_FLOAT 不为1时不显示
     */
    public void showFloat() {
        if (SdkConstants.SDK_SHOW_FLOAT) {
            getFloatView().showFloat();
        }
    }

    /**
     * hiddenFloat and removeFloat ignore SDK_SHOW_FLOAT, unlike showFloat.
     */
    public void hiddenFloat() {
        getFloatView().hiddenFloat();
    }

    public void removeFloat() {
        getFloatView().removeFloat();
    }

    private IFloatView getFloatView() {
        // A fresh lookup on each call picks up a new FloatView after removeFloat.
        return FloatView.getInstance(mActivity, SdkConstants.SDK_SHOW_INDENTIFY);
    }
}
