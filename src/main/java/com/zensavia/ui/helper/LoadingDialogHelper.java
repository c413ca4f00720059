/*
 * Shows and hides one loading dialog at a time, a spinning ring kept in two static fields shared
 * by all callers. showLoadingDialog dismisses any dialog still up, builds a fresh one for the
 * given activity and shows it. dismissLoadingDialog stops the spin and clears both fields, so the
 * next show starts over. Exceptions from either method are logged rather than thrown.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 加载弹窗工具类
 */
@NotProguard
public class LoadingDialogHelper {
    private static Dialog dialog;
    private static ImageView iv_circle;

    private static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        // Uses the bgClose style, unlike DialogHelper's bgOpen dialogs. The animation starts on
        // the ring before the dialog is shown.
        dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgClose"));
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_loading"), null);
        iv_circle = (ImageView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "iv_circle"));
        dialog.setCanceledOnTouchOutside(false);
        iv_circle.startAnimation(DialogHelper.rotaAnimation());
        dialog.setContentView(view);
    }

    /**
     * 是否展示中
     */
    public static boolean isDialogShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    /**
     * 显示加载弹窗
     */
    public static void showLoadingDialog(Activity activity, boolean closeAble) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();//关闭上个弹窗
            }
            init(activity);
            // A null activity leaves dialog as it was, so a null value here means no dialog was
            // built since the last dismissLoadingDialog.
            if (dialog == null || dialog.isShowing()) {
                return;
            }
            dialog.setCancelable(closeAble);
            dialog.show();
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

    /**
     * 关闭加载弹窗
     */
    public static void dismissLoadingDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                iv_circle.clearAnimation();
                iv_circle = null;
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
        }
    }

}
