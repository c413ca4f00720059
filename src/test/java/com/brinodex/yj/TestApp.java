/*
 * These are shared helpers for the Robolectric tests. server starts one GameServer per JVM and
 * points SdkConstants.SDK_BASE_URL at it. launch then runs PermissionActivity and MainActivity as
 * a launcher start would, and login registers and logs in a fresh user. await drives the main
 * looper while HTTP replies come in from other threads, and reset nulls each SDK singleton's
 * instance field by reflection. requests swaps the app's OkHttpClient for one that records
 * requests; count, find, dialogText and current inspect state. Tests call server or launch before
 * login or requests, and call reset in teardown.
 */
package com.brinodex.yj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirarex.request.HttpRequest;
import com.prirarex.request.config.HttpConfig;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.request.HttpRequestApi;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.activity.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import standin.GameServer;

/** Test support: the stand-in server, the app started as a user starts it, waiting, and a clean SDK state per test. */
public final class TestApp {

    /**
     * Static and kept across tests. PayTest and WebFloatTest read baseUrl from it, so server()
     * must have run first.
     */
    public static GameServer server;

    private TestApp() {
    }

    /** Points the SDK at a stand-in server of this JVM (DkApplication has already run). */
    public static GameServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl then carries that port.
            server = GameServer.start(0);
        }
        // This is assigned on every call, not only on first start, so anything written to
        // SDK_BASE_URL between tests is overwritten before each launch.
        SdkConstants.SDK_BASE_URL = server.baseUrl();
        return server;
    }

    /** Launcher start with the permission granted: PermissionActivity, then MainActivity until the game URL loads. */
    public static MainActivity launch() throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        // The permission names are joined by '|', which split reads as a regex, hence the escape.
        // Granting them up front lets the next line take MainActivity's intent straight from
        // getNextStartedActivity.
        shadowOf(app).grantPermissions(SdkConstants.SDK_PERMISSION.split("\\|"));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, launcher).setup().get();
        Intent next = shadowOf(permission).getNextStartedActivity();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The game URL loads only after an HTTP reply, so webUrl can be null until then; the "?v="
        // check waits for that load.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = webUrl(main);
                return url != null && url.contains("?v=");
            }
        });
        return main;
    }

    /** The URL the activity's WebView loaded last. */
    public static String webUrl(MainActivity main) {
        // The id is resolved by name at run time with getIdentifier, not through a generated R
        // constant.
        return ((ShadowWebView) shadowOf((android.webkit.WebView) main.findViewById(
                main.getResources().getIdentifier("webView", "id", main.getPackageName())))).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds (HTTP replies come from OkHttp's threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // Each pass idles the looper so callbacks posted from OkHttp threads run, then checks the
        // condition. An AssertionError after 15 s of wall time makes JUnit report the timeout as a
        // failure.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Forgets the SDK's singletons, so the next test starts as a fresh process would. */
    public static void reset() throws Exception {
        // Each class must declare a static field named instance; otherwise getDeclaredField throws
        // and teardown fails. Only these fields are cleared, and other static state such as
        // SdkConstants flags stays, which is why WebFloatTest restores those flags itself.
        String[] classes = {"com.zensavia.sdk.core.Sdk", "com.zensavia.sdk.ZensaVia", "com.zensavia.sdk.plugin.PluginFactory",
                "com.zensavia.sdk.plugin.support.DkDefault", "com.zensavia.sdk.plugin.support.DkUser",
                "com.zensavia.sdk.plugin.support.DkPay", "com.zensavia.sdk.plugin.support.DkGame",
                "com.zensavia.sdk.plugin.support.DkUpdate", "com.zensavia.sdk.utils.SdkAppManagerUtils",
                "com.zensavia.ui.request.HttpRequestManager", "com.zensavia.ui.view.floatview.FloatViewManager",
                "com.zensavia.ui.view.floatview.FloatView", "com.zensavia.ui.view.login.ViewStackManager"};
        for (String name : classes) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    public static Activity current() {
        return com.zensavia.sdk.utils.SdkAppManagerUtils.getAppManager().getCurrentActivity();
    }

    /** A new user registers on the stand-in and is logged in as DkUserNameRegisterView does on success. */
    public static void login(MainActivity main) throws Exception {
        // A one-element array gives the anonymous callback a value it can change, since captured
        // locals must be effectively final.
        final boolean[] done = {false};
        // "t" plus nanoTime in base 36 gives a new username on each call, so repeated logins on
        // the same server do not collide.
        HttpRequestManager.getInstance().register(main, "t" + Long.toString(System.nanoTime(), 36), "abc12345",
                new RegisterCallback() {
                    @Override
                    public void onSuccess(String username, String password, RegisterResultBean bean) {
                        // This stores the login state from the register reply, and done is set
                        // only after that, so await returns once the user is logged in.
                        HttpRequestApi.dealRegisterSuccess(bean);
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        throw new AssertionError(msg);
                    }
                });
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** The first view under root of the type, with the text when text is not null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, checking each parent before its children. When text is not null the view is
        // cast to TextView, so type must be TextView or a subclass of it.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (T) root;
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Records every request the app's HTTP client (the one DkApplication built) sends from now on, after the
     * client's own interceptors. Hosts other than loopback (the game-log URL) are answered here, never sent.
     */
    public static List<Request> requests() throws Exception {
        // This list is synchronized because the interceptor adds to it on OkHttp threads while the
        // test reads it.
        final List<Request> sent = Collections.synchronizedList(new ArrayList<Request>());
        HttpConfig config = HttpRequest.getInstance().getHttpConfig();
        Field client = HttpConfig.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        // The okHttpClient field is replaced by reflection. newBuilder keeps the existing settings
        // and interceptors, and addInterceptor appends after them, so each recorded request is
        // what those interceptors produced.
        client.set(config, config.getOkHttpClient().newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                sent.add(chain.request());
                // Only loopback requests reach the network. Every other host gets a built 200
                // reply whose JSON has code 200 and null data.
                if ("127.0.0.1".equals(chain.request().url().host())) {
                    return chain.proceed(chain.request());
                }
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.get("application/json"), "{\"code\":200,\"msg\":\"ok\",\"data\":null}"))
                        .build();
            }
        }).build());
        return sent;
    }

    /** How many of the recorded requests went to the URL ending with the path. */
    public static int count(List<Request> sent, String path) {
        int n = 0;
        // Iterating a Collections.synchronizedList requires holding its lock, since the
        // interceptor may add to it at the same time.
        synchronized (sent) {
            for (Request request : sent) {
                // endsWith compares against the full URL, so a URL carrying a query string does
                // not match a bare path.
                if (request.url().toString().endsWith(path)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Text of the view with this id name in the latest dialog shown, null when no dialog has been shown. */
    public static String dialogText(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The id is resolved by name in the app package. A dialog without that view gives null
        // from findViewById, and the cast then fails.
        return dialog == null ? null : String.valueOf(((TextView) dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName()))).getText());
    }
}
