/*
 * Runs the SDK pay page and turns its outcome into exactly one of pay success, failure or cancel.
 * The page reports its order through the dkSdk JavaScript object, and the activity then queries
 * that order from the main thread. The isPayResult flag is shared by the query callbacks and
 * finish, and lets only the first outcome through.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.helper.ToastHelper;
import com.zensavia.ui.listener.QueryOrderListener;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.HttpRequestManager;

/**
 * 支付界面：打开支付页面，页面下单后通过 dkSdk.onOrderCreated(orderId) 通知，再查询订单结果。
 * 在得到结果之前关闭界面算取消支付。
 */
public class DkWebPayActivity extends DkWebActivity {
    public static final String TAG = "DkWebPayActivity";

    // 支付结果是否已回调（只回调一次：成功、失败或取消）
    private boolean isPayResult;

    /**
     * @param urlParams 订单参数（CommonHelper.getUrlObjectParams）
     */
    public static void openActivity(Activity activity, String urlParams) {
        // The page address comes from ApiUrls; the parent's openActivity appends the order
        // parameters after a question mark.
        openActivity(activity, DkWebPayActivity.class, ApiUrls.getSdkPayUrl(), "支付", urlParams);
    }

    @Override
    protected void addJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(this, "dkSdk");
    }

    /**
     * 支付页面下单后调用（JS线程）
     */
    @JavascriptInterface
    public void onOrderCreated(final String orderId) {
        SdkLogUtils.i(TAG, "onOrderCreated：" + orderId);
        // An empty id only shows a toast and starts no query, so closing the page afterwards
        // reports a cancel.
        if (TextUtils.isEmpty(orderId)) {
            ToastHelper.showShortToast("订单号为空");
            return;
        }
        // JavaScript interface calls arrive off the main thread, so the query is started from the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpRequestApi.queryPayOrder(DkWebPayActivity.this, orderId, new QueryOrderListener() {
                    @Override
                    public void onSuccess(QueryOrderResultBean bean) {
                        // The flag is set before finish, so the overridden finish does not also
                        // report a cancel. If the user has already closed the page, a late result
                        // is not reported, but finish is still called.
                        if (!isPayResult) {
                            isPayResult = true;
                            ResultListenerHelper.paySuccess();
                        }
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (!isPayResult) {
                            isPayResult = true;
                            ResultListenerHelper.payFail(code, msg);
                        }
                        finish();
                    }
                }, 0, HttpRequestManager.getInstance());
            }
        });
    }

    @Override
    public void finish() {
        // 返回键和关闭按钮都走这里
        if (!isPayResult) {
            // The flag is set before super.finish, so a query result arriving afterwards is not
            // reported.
            isPayResult = true;
            ResultListenerHelper.payCancel();
        }
        super.finish();
    }
}
