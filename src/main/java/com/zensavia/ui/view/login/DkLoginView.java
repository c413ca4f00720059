/*
 * Builds the account-login form inside DkLoginActivity and handles its four taps. Login checks the
 * fields locally, shows the loading dialog and calls HttpRequestManager.submitLogin. On success
 * the activity records the account and HttpRequestApi.dealLoginSuccess reports the login; on
 * failure the server message is toasted. Forgot password opens a web page whose query comes from a
 * WebRequestBean, and the two register taps switch views through the ViewStackManager.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkWebActivity;
import com.zensavia.ui.bean.http.WebRequestBean;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.listener.LoginListener;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.request.RequestParams;

/**
 * 账号登录界面：账号和密码登录，可跳转到用户名注册、手机号注册和忘记密码页面。
 */
public class DkLoginView extends DkBaseView implements View.OnClickListener {

    private EditText et_loginAccount;
    private EditText et_loginPwd;
    private Button btn_loginSubmit;
    private TextView tv_loginForgetPwd;
    private LinearLayout ll_loginUserNameRegister;
    private LinearLayout ll_loginMobileRegister;

    public DkLoginView(Context context) {
        super(context);
        setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        if(checkConfigParams()) {
            // The layout and ids are resolved by name through ResourcesUtils, so these names must
            // exist in the app's resources. If checkConfigParams fails, no field is set and no
            // listener is attached.
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_login"), this);
            et_loginAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginAccount"));
            et_loginPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_loginPwd"));
            btn_loginSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_loginSubmit"));
            tv_loginForgetPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_loginForgetPwd"));
            ll_loginUserNameRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_loginUserNameRegister"));
            ll_loginMobileRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_loginMobileRegister"));

            btn_loginSubmit.setOnClickListener(this);
            tv_loginForgetPwd.setOnClickListener(this);
            ll_loginUserNameRegister.setOnClickListener(this);
            ll_loginMobileRegister.setOnClickListener(this);
            // When hidden, the mobile register entry cannot be tapped, so its branch in onClick is
            // never reached.
            ll_loginMobileRegister.setVisibility(SdkConstants.SDK_OPEN_REGISTER_MOBILE ? View.VISIBLE : View.GONE);
            // 填入上次注册或登录成功的账号
            et_loginAccount.setText(DkLoginActivity.getLastAccount());
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are compared instead of view references. The fields are non-null here because this
        // listener is attached only after setupUI found them.
        if (v.getId() == btn_loginSubmit.getId()) {     //登录
            // Only the login button is guarded. A second tap within the helper's window sends no
            // second request.
            if (!CommonHelper.isFastDoubleClick()) {
                submitLogin();
            }
        } else if (v.getId() == tv_loginForgetPwd.getId()) {    //忘记密码
            String url = ApiUrls.getForgetPwdUrl();
            // The web page gets the WebRequestBean fields as URL params, built through the same
            // RequestParams conversion that request bodies use.
            String params = CommonHelper.getUrlObjectParams(new RequestParams(url, GsonUtils.getGson().toJson(new WebRequestBean())).params.getParams());
            DkWebActivity.openActivity(mActivity, url, "忘记密码", params);
        } else if (v.getId() == ll_loginUserNameRegister.getId()) {     //用户名注册
            // The existing register view is taken from the stack, set with switchUI(false) and
            // then pushed. Nothing happens when getViewByClass returns null.
            DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if (dkUserNameRegisterView != null) {
                dkUserNameRegisterView.switchUI(false);
                viewStackManager.addView(dkUserNameRegisterView);
            }
        } else if (v.getId() == ll_loginMobileRegister.getId()) {   //手机号注册
            // Here the lookup result goes straight to showView, with no mode switch.
            viewStackManager.showView(viewStackManager.getViewByClass(DkMobileRegisterView.class));
        }
    }

    /**
     * 提交登录。密码只查长度：手机号注册的密码是6位以上的任意字符，这里不能比注册更严。
     */
    private void submitLogin() {
        // Both fields are trimmed, so surrounding spaces never reach the server and a password
        // made only of spaces counts as empty.
        String account = et_loginAccount.getText().toString().trim();
        String password = et_loginPwd.getText().toString().trim();
        if (!RegexUtils.isMatchAccount(account)) {
            ToastHelper.showShortToast(ToastHelper.TOAST_INPUT_ACCOUNT_ERROR);
        } else if (TextUtils.isEmpty(password)) {
            ToastHelper.showShortToast(ToastHelper.TOAST_INPUT_PWD_EMPTY);
        } else if (password.length() < 6) {
            // A short password reuses the mobile-register message. For example, 12345 is rejected
            // here and no request is sent.
            ToastHelper.showShortToast(ToastHelper.TOAST_INPUT_MOBILE_PWD_ERROR);
        } else {
            // submitLogin resets showLoading to true, so HttpRequestManager.onEnd closes this
            // dialog whether the request succeeds or fails.
            showLoadingDialog();
            HttpRequestManager.getInstance().submitLogin(mActivity, account, password, new LoginListener() {
                @Override
                public void onSuccess(String account, String password, LoginResultBean loginResultBean) {
                    // 记下账号并关闭登录界面，再通知游戏登录成功
                    mActivity.callBackRegisterSuccess(account, password);
                    // The login source comes from SdkConstants.userfrom here, not from
                    // HttpRequestManager.extraData as in ChannelLoginResultListener.
                    HttpRequestApi.dealLoginSuccess(SdkConstants.userfrom, loginResultBean);
                }

                @Override
                public void onFailed(int code, String msg) {
                    // The form stays open with its input kept. Only the server's message is shown.
                    ToastHelper.showShortToast(msg);
                }
            });
        }
    }
}
