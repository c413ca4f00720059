/*
 * Hosts the login and registration views in one FrameLayout and leaves switching between them to
 * the shared ViewStackManager. All three views are registered as backups, one is pushed as the
 * first visible view, and back presses pop the stack. Success is reported through
 * callBackRegisterSuccess. Closing the screen any other way reports a login cancel from onDestroy.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.view.login.DkLoginView;
import com.zensavia.ui.view.login.DkMobileRegisterView;
import com.zensavia.ui.view.login.DkUserNameRegisterView;
import com.zensavia.ui.view.login.ViewStackManager;

/**
 * 登录注册界面：承载登录、用户名注册（含一键注册）和手机号注册三个视图，由 ViewStackManager 切换。
 */
public class DkLoginActivity extends Activity {
    private static final String TAG = "DkLoginActivity";
    private static final String EXTRA_TYPE = "type";

    /** 上次注册或登录成功的账号，登录表单打开时填入 */
    private static String lastAccount = "";

    private ViewStackManager viewStackManager;
    /** 是否已登录成功；未登录就关闭时回调取消登录 */
    private boolean isLoginSuccess = false;

    /**
     * 打开登录界面
     * @param type 0：快速登录，先显示一键注册；其他：先显示登录表单
     */
    public static void openActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, DkLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    /**
     * The field is static, so the value outlives this activity and is shared by every instance in
     * the process. It stays an empty string until the first success.
     */
    public static String getLastAccount() {
        return lastAccount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getIdByName(this, "layout", "dk_sdk_activity_login"));
        FrameLayout fl_loginContent = findViewById(ResourcesUtils.getIdByName(this, "id", "fl_loginContent"));

        // 视图在构造时取 ViewStackManager 实例，先取得同一个实例
        viewStackManager = ViewStackManager.getInstance();
        DkLoginView dkLoginView = new DkLoginView(this);
        DkUserNameRegisterView dkUserNameRegisterView = new DkUserNameRegisterView(this);
        DkMobileRegisterView dkMobileRegisterView = new DkMobileRegisterView(this);
        for (View view : new View[]{dkLoginView, dkUserNameRegisterView, dkMobileRegisterView}) {
            fl_loginContent.addView(view);
            viewStackManager.addBackupView(view);
        }

        // A missing extra defaults to 1, so only an explicit 0 opens the registration view first.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        SdkLogUtils.i(TAG, "onCreate type：" + type);
        if (type == 0) {
            dkUserNameRegisterView.switchUI(true);
            viewStackManager.addView(dkUserNameRegisterView);
        } else {
            viewStackManager.addView(dkLoginView);
        }
    }

    @Override
    public void onBackPressed() {
        // 返回上一个视图；只剩一个视图时关闭界面
        viewStackManager.removeTopView(this);
    }

    /**
     * 注册或登录成功：记下账号并关闭界面
     */
    public void callBackRegisterSuccess(String account, String password) {
        SdkLogUtils.i(TAG, "callBackRegisterSuccess：" + account);
        lastAccount = account;
        // The flag is set before finish so that onDestroy sees it and does not report a cancel.
        isLoginSuccess = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the system destroys the activity without finishing it, for
        // example on a configuration change, so no cancel is reported then. The stack is cleared
        // in every case.
        if (isFinishing() && !isLoginSuccess) {
            ResultListenerHelper.loginCancel();
        }
        viewStackManager.clear();
    }
}
