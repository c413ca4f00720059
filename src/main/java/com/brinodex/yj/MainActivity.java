/*
 * Hosts a web game page in a WebView and bridges it to the ZensaVia SDK. On a normal start,
 * onCreate registers SDK listeners and then starts SDK init; only init success builds the
 * versioned URL and loads the page. The page calls the @JavascriptInterface methods exposed as
 * "androidApp" to start login, binding, role reporting and payment. SDK listeners answer either by
 * evaluating the JavaScript function name the page passed in or by reloading the page. payParam
 * and roleInfo are reused objects filled by bridge calls and read by pay and submitRoleInfo, and
 * every lifecycle callback is forwarded to the SDK.
 */
package com.brinodex.yj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.BindingMobileListener;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.listener.LoginListener;
import com.zensavia.sdk.core.listener.LogoutListener;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.listener.SubmitRoleInfoListener;
import com.zensavia.sdk.core.listener.SwitchAccountListener;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.DeviceUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    public String channelID = "1";

    public String testUrl = "https://app.example/index0_yj.html";
    public String url = "https://app.example/index_yj.html";
    /**
     * Name of the page's JavaScript function that receives the login result; it is set by login()
     * and spliced into a javascript: URL, so it must be callable in the page.
     */
    public String loginCallback = "";
    public String logoutCallback = "";
    public String bindingCallBack = "";
    public String getBindingStatusCallBack = "";
    /**
     * When true, onCreate loads a development page directly and skips addListener, so no SDK
     * listeners are registered and SDK init is never started.
     */
    public boolean isLocal = false;
    public boolean isTestServer = false;
    private WebView webView;
    private ImageView startImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; calling it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // ADJUST_RESIZE shrinks the window when the keyboard opens so focused page inputs stay
        // visible, and STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Layout and view ids are looked up by name at runtime; getIdentifier returns 0 for a
        // missing name, and findViewById then returns null.
        this.setContentView(this.getResources().getIdentifier("activity_main", "layout", this.getPackageName()));
        fullScreen();

        // The splash image stays visible until the first successful login hides it.
        startImg = (ImageView) findViewById(this.getResources().getIdentifier("startImg", "id", this.getPackageName()));
        webView = (WebView) findViewById(this.getResources().getIdentifier("webView", "id", this.getPackageName()));

        if (isLocal) {
            // The millisecond timestamp makes each launch request a distinct URL, so no stale copy
            // is served.
            url = "http://192.168.100.252:8021/yaojing/index_app.html?v=" + new Date().getTime();
            initWebView();
        } else {
            if (isTestServer) {
                url = testUrl;
            }

            // The page is not loaded here; it loads only after SDK init succeeds, so an init
            // failure leaves the WebView blank with just a toast.
            addListener();
        }
    }

    ///定义WebViewClient，处理相关通知
    private WebViewClient webViewClient = new WebViewClient() {
        // These overrides are empty; installing a WebViewClient at all keeps navigations inside
        // this WebView instead of handing them to an external browser.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

    };

    ///定义WebChromeClient，处理相关通知
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

    };

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // Exposes this activity to page scripts as window.androidApp; only methods marked
        // @JavascriptInterface are callable, e.g. androidApp.login("onLogin").
        webView.addJavascriptInterface(this, "androidApp");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//允许使用js

        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，只从网络获取数据

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // url already carries its query string here: the timestamp from onCreate, or the v and
        // platform values added on init success.
        webView.loadUrl(url);
    }

    private void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public void addListener() {
        ZensaVia.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                Log.e("", "DxSDK init success");

                // Platform id sent to the page is the logic channel, or the current channel when
                // the logic channel is 0.
                int platform = Sdk.getInstance().getLogicChannel();

                if (platform == 0) {
                    platform = Sdk.getInstance().getCurrentChannel();
                }

                // With platform 5 this yields "index_yj.html?v=<millis>&platform=5"; starting with
                // "?" assumes url has no query yet.
                url += "?v=" + new Date().getTime() + "&platform=" + platform;

                initWebView();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // The toast goes through the SDK's own activity reference, and the page stays
                // unloaded.
                Toast.makeText(ZensaVia.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        ZensaVia.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.e("", userInfo.toString());

                // The page receives keys userID, token and imei; a JSONException only drops the
                // keys not yet put, and the callback still runs.
                JSONObject state = new JSONObject();
                try {
                    state.put("userID", userInfo.userId);
                    state.put("token", userInfo.userToken);
                    state.put("imei", DeviceUtils.getDeviceId(MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Evaluates, e.g., onLogin({"userID":"42","token":"t","imei":"x"}) in the page;
                // the splash image is hidden only after this call is issued.
                webView.loadUrl("javascript:" + loginCallback + "(" + state.toString() + ")");
                startImg.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                // Reloading url returns the page to its entry state so it can offer login again.
                webView.loadUrl(url);
            }
        });

        ZensaVia.getInstance().setPayListener(new PayListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {

            }
        });

        ZensaVia.getInstance().setLogoutListener(new LogoutListener() {
            @Override
            public void onSuccess() {
                // After logout, and likewise after an account switch, the page is reloaded from
                // url, which drops all in-page state.
                webView.loadUrl(url);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        ZensaVia.getInstance().setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onSuccess() {
                webView.loadUrl(url);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                Toast.makeText(ZensaVia.getInstance().getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        });

        ZensaVia.getInstance().setBindingMobileListener(new BindingMobileListener() {
            @Override
            public void onSuccess() {
                // Reports the binding result as a boolean to the function last registered by
                // bindingMobileStatus, e.g. onBind(true) or onBind(false).
                webView.loadUrl("javascript:" + getBindingStatusCallBack + "(true)");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                webView.loadUrl("javascript:" + getBindingStatusCallBack + "(false)");
            }
        });

        ZensaVia.getInstance().setSubmitRoleInfoListener(new SubmitRoleInfoListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });

        // init comes last so every listener above is in place before any SDK result can arrive.
        ZensaVia.getInstance().init(this);
    }

    /**
     * Reused order object; it stays null until the page calls setCustomPayParam, and each call
     * overwrites all its fields.
     */
    private PayParams payParam;

    /**
     * Reused role object; once attached to payParam, later role updates also change what the
     * pending order refers to.
     */
    private RoleInfoParams roleInfo;


    @JavascriptInterface
    public void login(String callback) {
        // The callback name has to be stored before login starts, because the success listener
        // reads it when the result arrives.
        loginCallback = callback;
        ZensaVia.getInstance().login();
    }

    @JavascriptInterface
    public void logout() {
        ZensaVia.getInstance().logout();
    }

    @JavascriptInterface
    public void switchAccount() {
        ZensaVia.getInstance().switchAccount();
    }

    @JavascriptInterface
    public void bindingMobile(String callback) {
        bindingCallBack = callback;
        ZensaVia.getInstance().bindingMobile();
    }

    @JavascriptInterface
    public void bindingMobileStatus(String callback) {
        getBindingStatusCallBack = callback;
        // The answer arrives in the BindingMobileListener, which reports it through the callback
        // stored here.
        ZensaVia.getInstance().isBindingMobile();
    }

    @JavascriptInterface
    public void setLogoutCallback(String callback) {
        logoutCallback = callback;
    }


    @JavascriptInterface
    public void setCustomPayParam(String orderId, float price, int count, String productId, String productName, String productDesc, int exchangeRate, String currencyName, String extension) {
        //设置自定义Code的商品
        if (payParam == null) {
            payParam = new PayParams();
        }

        payParam.setOrderId(orderId);
        payParam.setPrice(price);
        payParam.setCount(count);
        payParam.setProductId(productId);
        payParam.setProductName(productName);
        payParam.setProductDesc(productDesc);
        payParam.setExchangeRate(exchangeRate);
        payParam.setCurrencyName(currencyName);
        payParam.setExtension(extension);
        // Attaches roleInfo as it is at this moment; if no role has been set yet this stores null,
        // so setRoleInfo or savePlayerInfo has to come first.
        payParam.setRoleInfo(roleInfo);
    }


    @JavascriptInterface
    public void setRoleInfo(final String serverId, final String serverName, final String roleId, final String roleName, final String rolePartyId, final String rolePartyName, final int roleLevel, final int roleVip, final float roleBalance) {
        if (roleInfo == null) {
            roleInfo = new RoleInfoParams();
        }

        // Data type is fixed at 1; unlike savePlayerInfo, this only updates the local object and
        // submits nothing.
        roleInfo.setDataType(1);
        roleInfo.setRolePartyId(rolePartyId); //角色帮派ID
        roleInfo.setRolePartyName(rolePartyName); //角色帮派名字
        roleInfo.setRoleBalance(roleBalance);//角色余额
        roleInfo.setRoleId(roleId);//角色id
        roleInfo.setRoleLevel(roleLevel);//角色等级
        roleInfo.setRoleName(roleName);//角色名字
        roleInfo.setRoleVip(roleVip);//vip等级
        roleInfo.setServerId(serverId);//服务器id
        roleInfo.setServerName(serverName);//服务器名字
    }

    @JavascriptInterface
    public void savePlayerInfo(int dataType, final String serverId, final String serverName, final String roleId, final String roleName, final String rolePartyId, final String rolePartyName, final String roleLevelStr, final int roleVip, final float roleBalance) {
        if (roleInfo == null) {
            roleInfo = new RoleInfoParams();
        }
        // The level arrives as a string: "12" becomes 12, while a non-numeric string throws
        // NumberFormatException before any field is updated.
        int roleLevel = Integer.parseInt(roleLevelStr);

        roleInfo.setDataType(dataType);
        roleInfo.setRolePartyId(rolePartyId); //角色帮派ID
        roleInfo.setRolePartyName(rolePartyName); //角色帮派名字
        roleInfo.setRoleBalance(roleBalance);//角色余额
        roleInfo.setRoleId(roleId);//角色id
        roleInfo.setRoleLevel(roleLevel);//角色等级
        roleInfo.setRoleName(roleName);//角色名字
        roleInfo.setRoleVip(roleVip);//vip等级
        roleInfo.setServerId(serverId);//服务器id
        roleInfo.setServerName(serverName);//服务器名字

        // Submits the whole shared object, including fields kept from earlier calls; the outcome
        // reaches the empty SubmitRoleInfoListener.
        ZensaVia.getInstance().submitRoleInfo(roleInfo);

        Log.e("submitRoleInfo:", roleInfo.toString());
    }

    /**
     * Pays with whatever payParam holds from the latest setCustomPayParam call; results go to the
     * PayListener, which only reacts to failure.
     */
    @JavascriptInterface
    public void pay() {
        //开启支付
        ZensaVia.getInstance().pay(payParam);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZensaVia.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZensaVia.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ZensaVia.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish the activity itself; leaving is
        // handed to the SDK's exitGame.
        ZensaVia.getInstance().onBackPressed();
        ZensaVia.getInstance().exitGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZensaVia.getInstance().onDestroy();

        // webView is set to null after destroy so the null checks in onPause and onResume skip it.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZensaVia.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
        ZensaVia.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (webView != null) {
            webView.onResume();
        }
        ZensaVia.getInstance().onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZensaVia.getInstance().onStart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ZensaVia.getInstance().onConfigurationChanged(newConfig);
    }
}
