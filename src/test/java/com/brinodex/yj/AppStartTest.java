/*
 * Robolectric tests of the app's startup path against the local server, reached through TestApp.
 * They check that config is read, how the PermissionActivity gate routes on grant or denial, that
 * init sends one startup request, the emergency notice at startup, the exit dialog, forwarding of
 * lifecycle events to callbacks, and logout when a session has ended. The helpers start(), gate()
 * and asked() rebuild the launcher flow: the gate is built from a launcher intent, permissions are
 * granted, and MainActivity is built from the intent the gate started. Several tests change static
 * SdkConstants fields and SDK singletons, so they restore them in finally blocks and
 * TestApp.reset() runs after each test.
 */
package com.brinodex.yj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.prirarex.request.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zensavia.sdk.DkApplication;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkActivityCallback;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.ui.activity.PermissionActivity;
import com.zensavia.ui.helper.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, because the tests start activities and change process-wide state
        // that the next test would otherwise see.
        TestApp.reset();
    }

    /** The shipped developer config (Base64 values) and the manifest's meta-data reach SdkConstants and the HTTP client. */
    @Test
    public void appStartReadsDeveloperConfigAndManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DkApplication);
        // These values come from the shipped developer config and the manifest meta-data; the
        // channel 1 checked below is the one that appears as platform=1 in the game URL.
        assertEquals("http://127.0.0.1:18080", SdkConstants.SDK_BASE_URL);
        assertEquals("电话", SdkConstants.SDK_PERMISSION_NAME);
        assertEquals(30000, HttpRequest.getInstance().getHttpConfig().getOkHttpClient().readTimeoutMillis());
        assertEquals("10001", SdkConstants.DK_APPID);
        assertEquals("20001", SdkConstants.DK_CLIENTID);
        assertEquals(1, Sdk.getInstance().getCurrentChannel());
    }

    /** Denied → the settings dialog; denied with DK_SDK_PERMISSION_IGNORE → the game, asking no more; granted or none listed → the game. */
    @Test
    public void permissionGate() {
        PermissionActivity gate = gate();
        ShadowActivity.PermissionsRequest asked = asked(gate);
        // SDK_PERMISSION is a '|'-separated list, and the gate asks for exactly those permissions
        // in that order.
        assertArrayEquals(SdkConstants.SDK_PERMISSION.split("\\|"), asked.requestedPermissions);
        gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling runs the posted work that shows the settings dialog after the denial.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestApp.dialogText("tv_content"), TestApp.dialogText("tv_content").contains("缺少必要权限：电话"));
        // A plain denial must not go on to the game.
        assertNull(shadowOf(gate).getNextStartedActivity());

        // This static flag is changed inside try/finally, so later tests see it false again.
        SdkConstants.SDK_PERMISSION_IGNORE = true;
        try {
            gate = gate();
            asked = asked(gate);
            gate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertStartsGame(gate);
            gate = gate();
            // A fresh gate after an ignored denial makes no request at all and goes straight to
            // the game.
            assertNull(shadowOf(gate).getLastRequestedPermission());
            assertStartsGame(gate);
        } finally {
            SdkConstants.SDK_PERMISSION_IGNORE = false;
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SdkConstants.SDK_PERMISSION.split("\\|"));
        assertStartsGame(gate());

        String permission = SdkConstants.SDK_PERMISSION;
        // An empty list means there is nothing to ask, so the gate starts the game at once.
        SdkConstants.SDK_PERMISSION = "";
        try {
            assertStartsGame(gate());
        } finally {
            SdkConstants.SDK_PERMISSION = permission;
        }
    }

    /** One init → one startup request → one init success → the game URL with ?v=…&platform=…; init again → success, no request. */
    @Test
    public void oneInitGivesOneStartupAndOneSuccess() throws Exception {
        List<Request> sent = TestApp.requests();
        MobclickAgent.EVENTS.clear();
        MainActivity main = TestApp.launch();
        String url = TestApp.webUrl(main);
        // The version is any run of digits; the platform is expected to be 1.
        assertTrue(url, url.matches("https://app\\.example/index_yj\\.html\\?v=\\d+&platform=1"));
        assertEquals(1, TestApp.count(sent, "/system/startup"));
        // Init is expected to log exactly one analytics event, sdk_init with result success,
        // across the launch.
        assertEquals("[sdk_init {result=success}]", MobclickAgent.EVENTS.toString());

        final List<String> again = new ArrayList<String>();
        ZensaVia.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                again.add("success");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                again.add("fail " + errorCode);
            }
        });
        // A second init on an already initialized SDK must still call the new listener's
        // onSuccess, and must send no further startup request.
        ZensaVia.getInstance().init(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success"), again);
        assertEquals(1, TestApp.count(sent, "/system/startup"));
    }

    /** Startup code 600 → the emergency dialog, the game hears the failure and is not loaded. */
    @Test
    public void emergencyAtStartup() throws Exception {
        // While an emergency text is set, the server answers startup with code 600, and finally
        // clears it so later tests start normally.
        TestApp.server().setEmergency("停服维护中");
        try {
            MainActivity main = start().get();
            // setup() returns before the startup reply is handled, so the test waits until some
            // dialog exists.
            TestApp.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null;
                }
            });
            assertEquals("紧急通告", TestApp.dialogText("tv_title"));
            assertEquals("停服维护中", TestApp.dialogText("tv_content"));
            assertEquals("停服维护中", ShadowToast.getTextOfLatestToast());
            // The WebView never gets a URL, because init failed.
            assertNull(TestApp.webUrl(main));
        } finally {
            TestApp.server().setEmergency(null);
        }
    }

    /** Back key → exit dialog → confirm → the app's activities finish. */
    @Test
    public void backKeyAsksThenExits() throws Exception {
        MainActivity main = TestApp.launch();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("是否退出游戏？", TestApp.dialogText("tv_content"));
        assertFalse(main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click is on the dialog's own confirm view, found by the id name resolved in the app
        // package.
        dialog.findViewById(id(main, "tv_confirm")).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // TestApp.current() must be null once the exit is confirmed, which is how this test checks
        // that the app's activities have finished.
        assertNull(TestApp.current());
    }

    /** The host activity's lifecycle reaches each registered DkActivityCallback, in registration order. */
    @Test
    public void lifecycleReachesEachCallbackInOrder() throws Exception {
        ActivityController<MainActivity> controller = start();
        final List<String> calls = new ArrayList<String>();
        for (final String name : new String[]{"A", "B"}) {
            // Two proxy callbacks, A and B, are registered in that order; each one records its
            // name and the method called.
            Sdk.getInstance().setActivityCallback((DkActivityCallback) Proxy.newProxyInstance(DkActivityCallback.class.getClassLoader(),
                    new Class<?>[]{DkActivityCallback.class}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            // equals is answered by identity so the two proxies compare as
                            // distinct; every other call is recorded and returns null.
                            if (method.getName().equals("equals")) {
                                return proxy == args[0];
                            }
                            calls.add(name + " " + method.getName());
                            return null;
                        }
                    }));
        }
        // The lifecycle events run after registration, so only these events are recorded, each
        // expected as A then B.
        controller.pause().stop().restart().resume().newIntent(new Intent()).pause().stop().destroy();
        List<String> expected = new ArrayList<String>();
        for (String event : new String[]{"onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent", "onPause",
                "onStop", "onDestroy"}) {
            expected.add("A " + event);
            expected.add("B " + event);
        }
        assertEquals(expected, calls);
    }

    /** A request answered 1002 (the session has ended on the server) → logout → the page reloads. */
    @Test
    public void endedSessionLogsOutAndReloads() throws Exception {
        final MainActivity main = TestApp.launch();
        final String game = TestApp.webUrl(main);
        // The saved token is one the server answers with 1002. The page is set to about:blank
        // first, so the game URL coming back proves a reload.
        LoginHelper.saveUserToken("ended-session");
        ((WebView) main.findViewById(id(main, "webView"))).loadUrl("about:blank");
        // savePlayerInfo sends a request carrying that token, which triggers the logout.
        main.savePlayerInfo(1, "s1", "一区", "r1", "角色", "", "", "1", 0, 0f);
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.equals(TestApp.webUrl(main));
            }
        });
        assertFalse(LoginHelper.isLogin());
    }

    /** The launcher start as the user does it, up to MainActivity's creation (no waiting for init). */
    private static ActivityController<MainActivity> start() throws Exception {
        // The server must be running before the gate and MainActivity are built.
        TestApp.server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SdkConstants.SDK_PERMISSION.split("\\|"));
        // The gate's started intent, the MainActivity launch, becomes MainActivity's own intent.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(gate()).getNextStartedActivity()).setup();
    }

    private static PermissionActivity gate() {
        return Robolectric.buildActivity(PermissionActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The permission request the gate made; the system's prompt that it started is taken off the queue. */
    private static ShadowActivity.PermissionsRequest asked(PermissionActivity gate) {
        // The first started activity is the system permission prompt; taking it off the queue
        // leaves the game's intent, if any, next.
        shadowOf(gate).getNextStartedActivity();
        return shadowOf(gate).getLastRequestedPermission();
    }

    private static void assertStartsGame(PermissionActivity gate) {
        // Both must hold: the gate started MainActivity and is finishing itself.
        assertEquals(MainActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    private static int id(Activity activity, String name) {
        // Returns 0 when no id of that name exists in the app package.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
