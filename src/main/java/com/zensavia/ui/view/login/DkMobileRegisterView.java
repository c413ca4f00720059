/*
 * Phone-number registration screen. setupUI inflates the layout and wires each control to onClick,
 * which routes taps by view id to navigation through viewStackManager, the password-visibility
 * toggle, sendSms or submitRegister. sendSms checks the number and asks HttpRequestManager to send
 * a code; on success startCodeTime runs a 60-second countdown on the send button, stepped by
 * postDelayedHandler and stopped when the view leaves the window. submitRegister checks the
 * number, password and code, then posts a JSON RegisterMobileRequestBean whose result reaches a
 * RegisterCallback that reports the account to mActivity. Widget fields are only set when
 * checkConfigParams() passes.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zensavia.sdk.utils.GsonUtils;
import com.zensavia.sdk.utils.RegexUtils;
import com.zensavia.sdk.utils.ResourcesUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.request.RequestParams;
import com.zensavia.ui.request.SubmitRegisterMobileCallback;
import com.zensavia.ui.bean.http.register.RegisterMobileRequestBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.listener.SmsCodeCallback;
import com.zensavia.ui.helper.CommonHelper;
import com.zensavia.ui.helper.ToastHelper;
import com.prirarex.request.HttpRequest;

public class DkMobileRegisterView extends DkBaseView implements View.OnClickListener{
    
    /** 标识密码显示状态 */
    private boolean showPwd = false;
    
    private EditText et_mRegisterAccount;
    private EditText et_mRegisterPwd;
    private EditText et_mRegisterCode;
    /**
     * Besides sending, this button's tag holds the countdown's remaining seconds, read back by
     * each tick in startCodeTime.
     */
    private Button btn_mRegisterSendCode;
    private Button btn_mRegisterSubmit;
    private LinearLayout ll_mRegisterUserNameRegister;
    /**
     * setupUI makes this INVISIBLE, so it keeps its layout space but receives no touches while it
     * stays that way.
     */
    private LinearLayout ll_mRegisterFastRegister;
    private LinearLayout ll_mRegisterGotoLogin;
    private ImageView iv_show_pwd;

    /**
     * Each constructor calls super first and then setupUI, which reads mActivity and
     * checkConfigParams() from the base class.
     */
    public DkMobileRegisterView(Context context) {
        super(context);
        setupUI();
    }

    public DkMobileRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUI();
    }
    
    public DkMobileRegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupUI();
    }

    private void setupUI() {
        // When checkConfigParams() returns false nothing is inflated and every widget field stays
        // null.
        if(checkConfigParams()) {
            // Layout and view ids are resolved by name at runtime through ResourcesUtils;
            // inflating with this as root attaches the layout's children to this view.
            LayoutInflater.from(mActivity).inflate(ResourcesUtils.getIdByName(mActivity, "layout", "dk_sdk_include_mobile_register"), this);
            
            et_mRegisterAccount = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterAccount"));
            et_mRegisterPwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterPwd"));
            et_mRegisterCode = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "et_mRegisterCode"));
            btn_mRegisterSendCode = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSendCode"));
            btn_mRegisterSubmit = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "btn_mRegisterSubmit"));
            ll_mRegisterUserNameRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterUserNameRegister"));
            ll_mRegisterFastRegister = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterFastRegister"));
            ll_mRegisterGotoLogin = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "ll_mRegisterGotoLogin"));
            iv_show_pwd = findViewById(ResourcesUtils.getIdByName(mActivity, "id", "iv_show_pwd"));
            
            // All six controls share this view as their listener, and onClick tells them apart by
            // id.
            btn_mRegisterSendCode.setOnClickListener(this);
            btn_mRegisterSubmit.setOnClickListener(this);
            iv_show_pwd.setOnClickListener(this);
            ll_mRegisterUserNameRegister.setOnClickListener(this);
            ll_mRegisterFastRegister.setOnClickListener(this);
            ll_mRegisterGotoLogin.setOnClickListener(this);
            ll_mRegisterFastRegister.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Branches compare ids against the fields, so each control needs a distinct id in the
        // layout for the taps to be told apart.
        if(v.getId() == ll_mRegisterGotoLogin.getId()) {     //去登录
            // The login view is looked up among registered views; showView pops the stack back to
            // it if it is already there, otherwise pushes it.
            viewStackManager.showView(viewStackManager.getViewByClass(DkLoginView.class));
        } else if(v.getId() == btn_mRegisterSendCode.getId()) {     //发短信
            // isFastDoubleClick filters a rapid repeat tap so a second code request is not sent.
            if(!CommonHelper.isFastDoubleClick()) {
                sendSms();
            }
        } else if(v.getId() == btn_mRegisterSubmit.getId()) {   //提交注册
            if(!CommonHelper.isFastDoubleClick()) {
                submitRegister();
            }
        } else if(v.getId() == ll_mRegisterFastRegister.getId()) {  //试玩注册
            // The username view is fetched from the registered views, not created; if it was never
            // registered, the tap does nothing.
            DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if(dkUserNameRegisterView != null) {
                // true selects trial one-tap mode, which also clears the fields and fetches a
                // pre-generated account before the view is pushed.
                dkUserNameRegisterView.switchUI(true);
                viewStackManager.addView(dkUserNameRegisterView);
            }
        } else if(v.getId() == ll_mRegisterUserNameRegister.getId()) {  //用户名注册
            DkUserNameRegisterView dkUserNameRegisterView = (DkUserNameRegisterView) viewStackManager.getViewByClass(DkUserNameRegisterView.class);
            if(dkUserNameRegisterView != null) {
                // false selects ordinary username mode; the view is reset and pre-filled the same
                // way before being pushed.
                dkUserNameRegisterView.switchUI(false);
                viewStackManager.addView(dkUserNameRegisterView);
            }
        } else if(v.getId() == iv_show_pwd.getId()) {   //密码显示
            // showPwd starts false, so the first tap switches to visible-password input, and every
            // later tap flips between the two input types.
            if(showPwd) {
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                showPwd = false;
            } else {
                et_mRegisterPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                showPwd = true;
            }
        }
        
    }

    /**
     * 提交注册
     */
    private void submitRegister() {
        // All three values are trimmed, so leading or trailing spaces never reach validation or
        // the request.
        String mobile = et_mRegisterAccount.getText().toString().trim();
        String password = et_mRegisterPwd.getText().toString().trim();
        String code = et_mRegisterCode.getText().toString().trim();
        
        // Checks run in this order and stop at the first failure, each with its own toast: number
        // format, password under 6 characters (five characters fails),
        // RegexUtils.isSimplePassword, then an empty code.
        if(!RegexUtils.isMatchMobile(mobile)) {
            ToastHelper.showShortToast("请输入正确的手机号");
        } else if(password.length() < 6) {
            ToastHelper.showShortToast("密码由6位以上英文或数字组成");
        } else if(RegexUtils.isSimplePassword(password)) {
            ToastHelper.showShortToast("密码太简单，请重新输入");
        } else if(TextUtils.isEmpty(code)) {
            ToastHelper.showShortToast("请输入验证码");
        } else {
            showLoadingDialog();
            HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
            RegisterCallback registerCallback = new RegisterCallback() {
                @Override
                public void onSuccess(String account, String password, RegisterResultBean registerResultBean) {
                    // The account and password go to the host activity first, then the server
                    // result goes to HttpRequestApi.dealRegisterSuccess.
                    mActivity.callBackRegisterSuccess(account, password);
                    HttpRequestApi.dealRegisterSuccess(registerResultBean);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastHelper.showShortToast(msg);
                }
            };
            // The flag is set on the shared HttpRequestManager instance before the post, and the
            // same instance is handed to SubmitRegisterMobileCallback.
            httpRequestManager.showLoading = true;
            RegisterMobileRequestBean requestBean = new RegisterMobileRequestBean();
            requestBean.setMobile(mobile);
            requestBean.setPassword(password);
            requestBean.setSmscode(code);
            // This type value matches the type argument that sendSms passes when requesting the
            // code.
            requestBean.setSmstype("1");
            requestBean.setIntroducer("");
            String url = ApiUrls.getRegisterMobileUrl();
            // The bean is serialized to JSON and wrapped in RequestParams; the url and
            // requestParams.requestData also go to the response callback.
            RequestParams requestParams = new RequestParams(url, GsonUtils.getGson().toJson(requestBean));
            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile");
            // The post is asynchronous; the url, JSON body, manager, registerCallback, mobile and
            // password all go to SubmitRegisterMobileCallback, which handles the response.
            HttpRequest.post(mActivity).url(url).params(requestParams.params)
                    .async(new SubmitRegisterMobileCallback(url, requestParams.requestData, httpRequestManager,
                            registerCallback, mobile, password));
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        String mobile = et_mRegisterAccount.getText().toString().trim();
        // Only the number is checked before a code is requested; password and code are not needed
        // yet.
        if(!RegexUtils.isMatchMobile(mobile)) {
            ToastHelper.showShortToast("请输入正确的手机号");
        } else {
            showLoadingDialog();
            HttpRequestManager.getInstance().sendSms(mActivity, mobile, "1", new SmsCodeCallback() {
                @Override
                public void onSuccess() {
                    // The countdown starts only after a success callback; on failure it never
                    // starts and only the message is shown.
                    startCodeTime(60);
                }

                @Override
                public void onFailed(int code, String msg) {
                    ToastHelper.showShortToast(msg);
                }
            });
        }
    }

    /**
     * 验证码倒计时
     */
    private void startCodeTime(int time){
        // The remaining seconds live in the button's tag so each delayed tick reads the current
        // value. Example: startCodeTime(60) shows 60 and disables the button; a second later the
        // tick reads 60 and calls startCodeTime(59), and so on until 0 restores the label and
        // clickability, about 60 seconds in all.
        btn_mRegisterSendCode.setTag(time);
        if(time <= 0){
            btn_mRegisterSendCode.setText("获取验证码");
            btn_mRegisterSendCode.setClickable(true);
        }else{
            btn_mRegisterSendCode.setClickable(false);
            btn_mRegisterSendCode.setText(time+"秒");
            // Each step schedules the next one 1000 ms later on postDelayedHandler, so the
            // countdown can be cancelled through that handler.
            postDelayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int count = (int) btn_mRegisterSendCode.getTag();
                    startCodeTime(count-1);
                }
            },1000);
        }
    }
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs
     * this view.
     */
    private Handler postDelayedHandler = new Handler();
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending countdown tick, so no queued runnable touches the
        // button after the view is detached.
        postDelayedHandler.removeCallbacksAndMessages(null);
    }
    
}
