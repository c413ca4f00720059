/*
 * Shows a page in a WebView under a title bar built in code. The title and URL arrive as intent
 * extras, and JavaScript is enabled. Subclasses add script objects through addJavascriptInterface,
 * which runs before the page loads. The package-private openActivity lets a subclass reuse the
 * same extras with its own class.
 */
package com.zensavia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensavia.sdk.utils.SdkLogUtils;

/**
 * 网页界面：标题栏（标题 + 关闭）和一个WebView
 */
public class DkWebActivity extends Activity {
    public static final String TAG = "DkWebActivity";

    protected WebView webView;

    /**
     * @param params url参数（CommonHelper.getUrlObjectParams），为空时只打开url
     */
    public static void openActivity(Activity activity, String url, String title, String params) {
        openActivity(activity, DkWebActivity.class, url, title, params);
    }

    static void openActivity(Activity activity, Class<?> cls, String url, String title, String params) {
        Intent intent = new Intent(activity, cls);
        // Params are appended after a question mark only when non-empty: url U with params a=1&b=2
        // becomes U?a=1&b=2. Null or empty params leave U unchanged.
        intent.putExtra("url", TextUtils.isEmpty(params) ? url : url + "?" + params);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 12dp to pixels by truncation; at density 3 this gives 36.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        // 标题栏
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setPadding(padding, padding, padding, padding);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the space the close label leaves, which
        // pushes the label to the right edge.
        titleBar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView tvClose = new TextView(this);
        tvClose.setText("关闭");
        tvClose.setTextColor(Color.BLACK);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridable finish, so a subclass such as DkWebPayActivity also
                // handles the close button.
                finish();
            }
        });
        titleBar.addView(tvClose);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Runs before loadUrl so that any object a subclass adds is already present when the page
        // first loads.
        addJavascriptInterface(webView);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar);
        // Height 0 with weight 1 lets the WebView fill all the space below the title bar.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("url");
        SdkLogUtils.i(TAG, "loadUrl：" + url);
        webView.loadUrl(url);
    }

    /**
     * 页面的JS接口，在加载页面之前添加；本界面没有
     */
    protected void addJavascriptInterface(WebView webView) {
    }
}
