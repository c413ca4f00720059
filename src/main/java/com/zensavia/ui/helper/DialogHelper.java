/*
 * Builds the SDK's modal dialogs and the spinner animation that LoadingDialogHelper uses. Each
 * public show method returns at once on a null activity, then runs the build through
 * SdkHandlerUtils.runOnUiThread, creates a Dialog with a style looked up by name, and fills it
 * with one of two private builders: a single-button tips layout or a two-button operation layout.
 * The builder sets the dialog's content view and hands back the confirm TextView. The caller sets
 * the click action on that view, makes the dialog non-cancelable and shows it.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.listener.ExitGameListener;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.RequestParams;

/**
 * 弹窗工具类
 */
@NotProguard
public class DialogHelper {

    /**
     * 动画
     */
    public static Animation rotaAnimation() {
        // Rotates from 0 to 355 degrees about the view's own centre (pivot 0.5, 0.5 relative to
        // itself) once per 1000 ms; the linear interpolator keeps the speed even, and RESTART
        // jumps back to 0 at the start of each cycle.
        RotateAnimation rotate = new RotateAnimation(0f, 355f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotate.setInterpolator(lin);
        rotate.setDuration(1000);//设置动画持续周期
        // The view spins until clearAnimation() is called, as LoadingDialogHelper does on
        // dismiss.
        rotate.setRepeatCount(Animation.INFINITE);//设置重复次数
        rotate.setStartOffset(0);
        rotate.setRepeatMode(Animation.RESTART);
        return rotate;
    }

    /**
     * 显示公告弹窗
     */
    public static void showNoticeDialog(final Activity activity, String content) {
        // Nothing is shown for a null activity or empty content. The empty confirm text passed
        // below makes the builder fall back to the button label "知道了".
        if (activity == null) {
            return;
        }
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        showTipsDialog(activity, "游戏通告", content, "", Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * 显示紧急弹窗
     */
    public static void showEmergencyDialog(final Activity activity, String content) {
        if (activity == null) {
            return;
        }
        if (content == null || TextUtils.isEmpty(content)) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                TextView tv_confirm = getTipsDialogConfirmView(activity, dialog, "紧急通告", content, "退出游戏", Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // Unlike showTipsDialog, the single button here does not just close the dialog: it
                // dismisses it and then exits the whole app, and with cancel disabled this is the
                // only way out.
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SdkAppManagerUtils.getAppManager().exitApp();
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 显示初始化失败弹窗
     */
    public static void showInitErrorDialog(final Activity activity, String content) {
        // There is no content check here, unlike the notice and emergency dialogs, so an empty
        // message still opens a dialog with an empty body.
        if (activity == null) {
            return;
        }
        showTipsDialog(activity, "温馨提示", content, "", Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * 显示防沉迷弹窗
     */
    public static void showIndulgeDialog(final Activity activity, String content) {
        if (activity == null) {
            return;
        }
        // Anti-addiction text is centred on both axes, while the other tips dialogs align their
        // text left and centre it vertically.
        showTipsDialog(activity, "防沉迷提示", content, "", Gravity.CENTER);
    }

    /**
     * 显示实名弹窗
     */
    public static void showIdentityDialog(final Activity activity, boolean closeAble) {
        if (activity == null) {
            return;
        }
        // The dialog opens only when closeAble is true; a false value returns without showing
        // anything.
        if (!closeAble) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                TextView tv_confirm = getTipsDialogConfirmView(activity, dialog, "实名认证提示", "根据《网络游戏管理暂行办法》，游戏用户需要使用有效身份证件进行实名认证。为了您的后续体验，请点击去认证按钮完成实名认证哦。", "去认证", Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The identity URL and a new WebRequestBean serialised with Gson go into
                        // RequestParams. CommonHelper.getUrlObjectParams turns the resulting
                        // params into the content string that is handed to DkWebActivity together
                        // with the same URL.
                        String identifyUrl = ApiUrls.getIdentifyUrl();
                        String content = CommonHelper.getUrlObjectParams(new RequestParams(identifyUrl, GsonUtils.getGson().toJson(new WebRequestBean())).params.getParams());
                        DkWebActivity.openActivity(activity, identifyUrl, "实名认证", content);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 获取提示弹窗布局
     */
    private static TextView getTipsDialogConfirmView(final Activity activity, final Dialog dialog, String title, String content, String confirm, int gravity) {
        // Resource ids are resolved by name at run time, so the layout dk_sdk_dialog_tips must
        // contain views with the ids tv_title, tv_content and tv_confirm.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_tips"), null);
        TextView tv_title = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_title"));
        TextView tv_content = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_content"));
        TextView tv_confirm = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_confirm"));
        // An empty or null title falls back to "温馨提示".
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("温馨提示");
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        tv_content.setGravity(gravity);
        // An empty confirm label falls back to "知道了". showNoticeDialog, showInitErrorDialog and
        // showIndulgeDialog all pass "" and so get this label.
        if (TextUtils.isEmpty(confirm)) {
            tv_confirm.setText("知道了");
        } else {
            tv_confirm.setText(confirm);
        }
        // Sets the content view on the caller's dialog, so the caller only has to attach a click
        // listener to the returned button and show the dialog.
        dialog.setContentView(view);
        return tv_confirm;
    }

    /**
     * 显示提示弹窗
     */
    public static void showTipsDialog(final Activity activity, final String title, final String content, final String confirm, final int gravity) {
        if (activity == null) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                TextView tv_confirm = getTipsDialogConfirmView(activity, dialog, title, content, confirm, gravity);
                // This is the default action: the button only dismisses the dialog and leaves the
                // app running.
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Back press and outside touches are both disabled, so the confirm button is the
                // only way to close the dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 获取操作弹窗布局
     */
    private static TextView getOperationDialogConfirmView(final Activity activity, final Dialog dialog, String title, String content, String cancel, String confirm, boolean allConfirm,int gravity) {
        // Uses the same name-based lookup as the tips builder, but on dk_sdk_dialog_operation,
        // which also holds the tv_cancel and v_divider views.
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(ResourcesUtils.getIdByName(activity, "layout", "dk_sdk_dialog_operation"), null);
        TextView tv_title = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_title"));
        TextView tv_content = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_content"));
        TextView tv_cancel = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_cancel"));
        View v_divider = view.findViewById(ResourcesUtils.getIdByName(activity, "id", "v_divider"));
        TextView tv_confirm = (TextView) view.findViewById(ResourcesUtils.getIdByName(activity, "id", "tv_confirm"));
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("温馨提示");
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        tv_content.setGravity(gravity);
        // Default labels differ from the tips dialog: "确认" for confirm and "取消" for cancel.
        if (TextUtils.isEmpty(confirm)) {
            tv_confirm.setText("确认");
        } else {
            tv_confirm.setText(confirm);
        }
        // allConfirm hides both the cancel button and the divider, which leaves confirm as the
        // only control. Otherwise cancel gets a listener that only dismisses, while confirm's
        // action is left to the caller.
        if (allConfirm) {
            tv_cancel.setVisibility(View.GONE);
            v_divider.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(cancel)) {
                tv_cancel.setText("取消");
            } else {
                tv_cancel.setText(cancel);
            }
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setContentView(view);
        return tv_confirm;
    }

    /**
     * 显示退出游戏弹窗
     */
    public static void showExitGameDialog(final Activity activity, final boolean allConfirm, final ExitGameListener listener) {
        if (activity == null) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                // The allConfirm parameter is not passed on here, so this layout always shows
                // cancel; the parameter only chooses what confirm does below.
                TextView tv_confirm = getOperationDialogConfirmView(activity, dialog, "温馨提示", "是否退出游戏？", "取消", "确认", false,Gravity.CENTER);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // With allConfirm true the app exits even when a listener is given. With
                        // false, a non-null listener gets onExit() instead, and a null listener
                        // falls back to exiting.
                        if (allConfirm) {
                            SdkAppManagerUtils.getAppManager().exitApp();
                        } else if (listener != null) {
                            listener.onExit();
                        } else {
                            SdkAppManagerUtils.getAppManager().exitApp();
                        }
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 显示权限弹窗
     */
    public static void showPermissionDialog(final Activity activity, String content) {
        if (activity == null) {
            return;
        }
        SdkHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity, ResourcesUtils.getIdByName(activity, "style", "dk_sdk_customDialog_bgOpen"));
                // allConfirm=true removes the cancel button, and cancel is also disabled below, so
                // the user can only press "设置".
                TextView tv_confirm = getOperationDialogConfirmView(activity, dialog, "温馨提示", content, "", "设置", true,Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls CommonHelper.launchAppDetailsSettings first; 1000 ms later the
                        // posted Runnable dismisses the dialog and exits the app.
                        CommonHelper.launchAppDetailsSettings(activity);
                        SdkHandlerUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                SdkAppManagerUtils.getAppManager().exitApp();
                            }
                        }, 1000);
                    }
                });
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

}
