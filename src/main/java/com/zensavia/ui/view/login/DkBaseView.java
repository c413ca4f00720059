/*
 * All three constructors go through initParams, so mActivity and viewStackManager are set before
 * any subclass constructor body runs. Subclasses call checkConfigParams before inflating, so a
 * view built outside DkLoginActivity stays empty. showLoadingDialog gives subclasses one place to
 * open the dialog that the request manager later closes.
 */
package com.zensavia.ui.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.helper.LoadingDialogHelper;

/**
 * 登录界面中各个视图的基类。视图由 DkLoginActivity 创建，mActivity 和 viewStackManager 在构造中赋值，
 * 子类构造随后调用自己的 setupUI()。
 */
public abstract class DkBaseView extends FrameLayout {
    private static final String TAG = "DkBaseView";

    /** 宿主界面；context 不是 DkLoginActivity 时为 null */
    protected DkLoginActivity mActivity;
    /** 视图栈 */
    protected ViewStackManager viewStackManager;

    public DkBaseView(Context context) {
        super(context);
        initParams(context);
    }

    public DkBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initParams(context);
    }

    public DkBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context);
    }

    private void initParams(Context context) {
        // Any other Context, such as a plain application context, leaves mActivity null.
        if (context instanceof DkLoginActivity) {
            mActivity = (DkLoginActivity) context;
        }
        // Every view takes its stack from ViewStackManager.getInstance, whatever its host.
        viewStackManager = ViewStackManager.getInstance();
    }

    /**
     * 检查视图所需参数：只有在 DkLoginActivity 中创建的视图才能加载布局
     */
    protected boolean checkConfigParams() {
        if (mActivity == null) {
            // The log names the concrete subclass, so the view that was left empty can be
            // identified.
            SdkLogUtils.i(TAG, getClass().getSimpleName() + " 不在 DkLoginActivity 中");
            return false;
        }
        return true;
    }

    /**
     * 显示加载弹窗，请求结束时由 HttpRequestManager.onEnd 关闭
     */
    protected void showLoadingDialog() {
        // In DkLoginView this is reached only through click handlers that are attached after
        // checkConfigParams has passed, so mActivity is set there.
        LoadingDialogHelper.showLoadingDialog(mActivity, false);
    }
}
