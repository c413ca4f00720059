/*
 * Shows toast messages with the Sdk's Application as context, so no activity is needed, and keeps
 * the SDK's fixed message strings as constants. Both show methods hand a Runnable to
 * SdkHandlerUtils.runOnUiThread, together with whether the Application is set. The Runnable builds
 * and shows the toast.
 */
package com.zensavia.ui.helper;

import android.widget.Toast;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkHandlerUtils;

/**
 * Toast工具类
 */
@NotProguard
public class ToastHelper {
    /**
     * Fixed user-facing messages, meant to be passed to showShortToast() or showLongToast().
     */
    public static final String TOAST_NETWORK_ERROR = "网络连接错误，请检查网络";
    public static final String TOAST_COPY_SUCCESS = "复制成功";

    /**
     * These messages concern login state and SDK setup or missing apps, kept apart from the input
     * messages below.
     */
    public static final String TOAST_LOGIN_UN = "未登录，请先登录";
    public static final String TOAST_INIT_UN = "未调用SDK的init()方法或初始化失败";
    public static final String TOAST_INIT_ACTIVITY_UN = "未调用SDK的initActivity()方法";
    public static final String TOAST_PAY_METHOD_UN = "暂不支持此支付方式";
    public static final String TOAST_OPEN_WEB_FAIL = "没有支持打开此网页的应用";
    public static final String TOAST_INSTALL_QQ_UN = "未安装手Q或安装的版本不支持";
    public static final String TOAST_INSTALL_PHONE_UN = "未安装电话或安装的版本不支持";
    public static final String TOAST_SAVE_ACCOUNT_PICTURE = "账号已保存到手机相册";

    /**
     * These input messages are only text: nothing in this class checks input against the rules
     * they state, such as 6 to 16 letters or digits.
     */
    public static final String TOAST_INPUT_MOBILE_ERROR = "请输入正确的手机号";
    public static final String TOAST_SHIWAN_TIPS = "试玩/一键注册无法进行实名信息认证，账号会存在安全隐患";
    public static final String TOAST_INPUT_PWD_EMPTY = "请输入密码";
    public static final String TOAST_INPUT_PWD_ERROR = "密码只能由6至16位英文或数字组成";
    public static final String TOAST_INPUT_SMS_CODE_EMPTY = "请输入验证码";
    public static final String TOAST_INPUT_MOBILE_PWD_ERROR = "密码由6位以上英文或数字组成";
    public static final String TOAST_INPUT_MOBILE_PWD_EASY = "密码太简单，请重新输入";
    public static final String TOAST_INPUT_ACCOUNT_ERROR = "账号只能由6至16位英文或数字组成";
    public static final String TOAST_INPUT_ACCOUNT_REGEX_ERROR = "账号只能由字母加数字组合";

    /**
     * 短时间显示Toast
     */
    public static void showShortToast(final CharSequence message) {
        // The first argument tells runOnUiThread whether an Application exists. The Runnable calls
        // getApplication() again when it runs rather than capturing the value now.
        SdkHandlerUtils.runOnUiThread(Sdk.getInstance().getApplication() != null,
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Sdk.getInstance().getApplication(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 长时间显示Toast
     */
    public static void showLongToast(final CharSequence message) {
        // Same as showShortToast(), but uses Toast.LENGTH_LONG.
        SdkHandlerUtils.runOnUiThread(Sdk.getInstance().getApplication() != null,
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Sdk.getInstance().getApplication(), message, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
