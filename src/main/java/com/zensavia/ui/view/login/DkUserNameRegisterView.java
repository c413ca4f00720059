/*
 * Username registration screen that also serves trial one-tap registration. Another view first
 * calls switchUI, which records the mode in isShiWan, resets the inputs and asynchronously fills
 * them with a pre-generated account from getRegisterOne. onClick routes taps by id to navigation,
 * the password toggle or submitRegister, which checks the account and password and registers
 * through HttpRequestManager. On success it warns in trial mode, saves an image of the account to
 * the album and reports the account to mActivity. Widget fields are set only when
 * checkConfigParams() passes in setupUI.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkUtils;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.AlbumSaveCallback;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.listener.RegisterOneCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;

public class DkUserNameRegisterView extends DkBaseView implements View.OnClickListener {
    
    private TextView tv_uRegisterTitle;
    /**
     * Container of the account field; switchUI changes its background to mark whether the account
     * can be edited.
     */
    private LinearLayout ll_uRegisterAccount;
    private EditText et_uRegisterAccount;
    private EditText et_uRegisterPwd;
    private LinearLayout ll_uRegisterBackLogin;
    private Button btn_uRegisterSubmit;
    private ImageView iv_show_pwd;
    private LinearLayout ll_uRegisterMobileRegister;
    
    /** 标识密码显示状态 */
    private boolean showPwd = false;
    /** 是否是试玩注册 */
    private boolean isShiWan = false;

    /**
     * Each constructor calls super first and then setupUI, which reads mActivity and
     * checkConfigParams() from the base class.
     */
    public DkUserNameRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }

    public DkUserNameRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        // When checkConfigParams() returns false nothing is inflated and the widget fields stay
        // null.
        if(checkConfigParams()) {
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_user_register"), this);
            tv_uRegisterTitle = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "tv_uRegisterTitle"));
            ll_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterAccount"));
            et_uRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterAccount"));
            et_uRegisterPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_uRegisterPwd"));
            ll_uRegisterBackLogin = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterBackLogin"));
            btn_uRegisterSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_uRegisterSubmit"));
            iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
            ll_uRegisterMobileRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_uRegisterMobileRegister"));
            
            ll_uRegisterBackLogin.setOnClickListener(this);
            btn_uRegisterSubmit.setOnClickListener(this);
            iv_show_pwd.setOnClickListener(this);
            ll_uRegisterMobileRegister.setOnClickListener(this);
            // The phone-registration entry is shown only when
            // SdkConstants.SDK_OPEN_REGISTER_MOBILE is true; GONE also removes its layout space.
            ll_uRegisterMobileRegister.setVisibility(SdkConstants.SDK_OPEN_REGISTER_MOBILE ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 更改UI效果，改为用户名注册，或者试玩注册
     * @param isShiWan 是否是试玩注册
     */
    public void switchUI(boolean isShiWan) {
        // Stored so that submitRegister's success path knows which mode the account was created
        // in.
        this.isShiWan = isShiWan;
        if(isShiWan) {
            // In trial mode the account field is disabled, so the user cannot type and the value
            // comes only from getRegisterOne.
            et_uRegisterAccount.setEnabled(false);
            ll_uRegisterAccount.setBackgroundColor(Color.parseColor("#E8ECF3"));
            et_uRegisterAccount.setHint("请输入账号");
            tv_uRegisterTitle.setText("一键注册");
        } else {
            et_uRegisterAccount.setEnabled(true);
            ll_uRegisterAccount.setBackgroundColor(Color.parseColor("#00000000"));
            et_uRegisterAccount.setHint("6位以上字母或数字或其组合");
            tv_uRegisterTitle.setText("用户注册");
        }
        // Both fields are cleared in either mode, so values from an earlier attempt stay cleared
        // if the fetch below fails.
        et_uRegisterAccount.setText("");
        et_uRegisterPwd.setText("");
        // The password starts visible, and showPwd is set to match so the next toggle tap hides
        // it.
        et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        showPwd = true;
        
        // This runs in both modes, so username mode also gets pre-filled values, which the user
        // may overwrite.
        getRegisterOne();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ll_uRegisterBackLogin.getId()) {   //点击返回登录
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if (v.getId() == btn_uRegisterSubmit.getId()) {      //提交注册
            if (!CommonHelper.isFastDoubleClick()) {
                submitRegister();
            }
        } else if (v.getId() == iv_show_pwd.getId()) {  //显示或隐藏密码
            // The flag tracks the current input type; each tap swaps between hidden and visible
            // password and flips it.
            if (showPwd) {
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                et_uRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        } else if (v.getId() == ll_uRegisterMobileRegister.getId()) {   //手机号注册
            // showView is used, so if the phone view is already on the stack the views above it
            // are removed instead of a second copy being pushed.
            viewStackManager.showView(viewStackManager.getViewByClass(DkMobileRegisterView.class));
        }

    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        String account = et_uRegisterAccount.getText().toString().trim();
        String password = et_uRegisterPwd.getText().toString().trim();
        // An account that looks like a phone number is rejected before the general account rule,
        // so it gets the letters-and-digits message. The order is phone-like account,
        // isMatchAccount, isSimplePassword, then isMatchPassword; the first failing check shows
        // its toast and stops.
        if(RegexUtils.isMatchMobile(account)) {
            ToastHelper.showShortToast("账号只能由字母加数字组合");
        } else if(!RegexUtils.isMatchAccount(account)) {
            ToastHelper.showShortToast("账号只能由6至16位英文或数字组成");
        } else if(RegexUtils.isSimplePassword(password)) {
            ToastHelper.showShortToast("密码太简单，请重新输入");
        } else if(!RegexUtils.isMatchPassword(password)) {
            ToastHelper.showShortToast("密码只能由6至16位英文或数字组成");
        } else {
            showLoadingDialog();
            HttpRequestManager.getInstance().register(mActivity, account, password, new RegisterCallback() {
                @Override
                public void onSuccess(String account, String password, RegisterResultBean registerResultBean) {
                    // 如果是一键注册
                    if(isShiWan) {
                        ToastHelper.showShortToast("试玩/一键注册无法进行实名信息认证，账号会存在安全隐患");
                    }

                    // This view and the account are passed to CommonHelper.saveBitmapToAlbum; only
                    // a success callback is given, so nothing is shown here if the save fails.
                    CommonHelper.saveBitmapToAlbum(mActivity, DkUserNameRegisterView.this, account, new AlbumSaveCallback() {
                        @Override
                        public void onSuccess() {
                            ToastHelper.showShortToast("账号已保存到手机相册");
                        }
                    });

                    // The order matches the phone flow: the activity callback first, then
                    // dealRegisterSuccess with the server result.
                    mActivity.callBackRegisterSuccess(account, password);
                    HttpRequestApi.dealRegisterSuccess(registerResultBean);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastHelper.showShortToast(msg);
                }
            });
        }
    }

    /**
     * 获取预生成的账号和密码并填入输入框
     */
    private void getRegisterOne() {
        HttpRequestManager httpRequest = HttpRequestManager.getInstance();
        HttpRequestApi.getRegisterOne(mActivity, new RegisterOneCallback() {
            @Override
            public void onSuccess(RegisterOneResultBean registerOneResultBean) {
                // The server's values overwrite both fields, even if the user has started typing
                // since switchUI.
                et_uRegisterAccount.setText(registerOneResultBean.getUsername());
                et_uRegisterPwd.setText(registerOneResultBean.getPassword());
                
                if(TextUtils.isEmpty(registerOneResultBean.getPassword())) { //如果服务器没有给密码，则客户端生成8位初始密码。
                    et_uRegisterPwd.setText(SdkUtils.createNumberRandom(8));//初始密码
                }
            }

            // Failures are ignored, so the fields stay empty as switchUI left them.
            @Override
            public void onFailed(int code, String msg) {
            }
        }, httpRequest);
    }
}
