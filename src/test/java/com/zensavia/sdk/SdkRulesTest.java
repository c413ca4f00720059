/*
 * Robolectric tests that drive the SDK through its public entry points and check only what can be
 * observed from outside: captured HTTP requests, toasts, dialogs, started activities, analytics
 * events and listener callbacks. Most tests begin with TestApp.launch(), and tearDown resets
 * TestApp after every test because ZensaVia, Sdk, PluginFactory and HttpRequestManager are reached
 * as shared getInstance() objects. Work the SDK posts to the main thread runs only when idle()
 * drains the main looper. Work that ends off that thread is waited for with TestApp.await and a
 * condition. addPlugin changes PluginFactory's plugin map in place, so a test can route calls to a
 * recording plugin.
 */
package com.zensavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinodex.yj.MainActivity;
import com.brinodex.yj.TestApp;
import com.umeng.analytics.MobclickAgent;
import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.InitListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.plugin.DkDefaultPlugin;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.helper.LoginHelper;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.request.StartupResultListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @After
    public void tearDown() throws Exception {
        // JUnit runs this even when the test fails, so plugins injected by addPlugin and other
        // launched state cannot carry over into the next test.
        TestApp.reset();
    }

    /** reportErrorLog → a form POST of errorMsg/errorCode/remarks/requestUrl to the game-log URL (answered in-process). */
    @Test
    public void errorReportPostsToTheGameLog() throws Exception {
        TestApp.launch();
        // The list is taken before the report is made and then waited on until it is no longer
        // empty, so the test relies on it filling in place as requests are sent.
        final List<Request> sent = TestApp.requests();
        ZensaVia.getInstance().reportErrorLog("E42", "出错了", "at Game.run", "http://127.0.0.1/api/v7/pay/sdkpay");
        // Blocks until at least one request has been captured; only sent.get(0) is checked, so any
        // later request is ignored.
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sent.isEmpty();
            }
        });
        Request post = sent.get(0);
        assertEquals(ApiUrls.getGameLogUrl(), post.url().toString());
        assertEquals("POST", post.method());
        // The cast is itself a check: a body that is not form-encoded fails the test with a
        // ClassCastException.
        FormBody form = (FormBody) post.body();
        Map<String, String> fields = new HashMap<String, String>();
        // Copies the pairs into a map so fields are compared by name whatever their order; a
        // repeated name keeps its last value.
        for (int i = 0; i < form.size(); i++) {
            fields.put(form.name(i), form.value(i));
        }
        assertEquals("出错了", fields.get("errorMsg"));
        assertEquals("E42", fields.get("errorCode"));
        assertEquals("at Game.run", fields.get("remarks"));
        assertEquals("http://127.0.0.1/api/v7/pay/sdkpay", fields.get("requestUrl"));
    }

    /** Plugin queries over the shipped dk_plugin_config.xml, before and after init; checkUpdate without an update plugin. */
    @Test
    public void pluginQueriesAndUpdate() throws Exception {
        ZensaVia z = ZensaVia.getInstance();
        // Before launch the plugin config already lists the default type, but nothing is loaded
        // until TestApp.launch() runs the SDK's init.
        assertTrue(z.isSupportPlugin(PluginConstants.PLUGIN_TYPE_DEFAULT));
        assertFalse(z.isLoadedPlugin(PluginConstants.PLUGIN_TYPE_DEFAULT));
        assertFalse(z.isSupportPlugin(PluginConstants.PLUGIN_TYPE_USER));

        MainActivity main = TestApp.launch();
        assertTrue(z.isLoadedPlugin(PluginConstants.PLUGIN_TYPE_DEFAULT));
        assertEquals(1, z.getPluginList(PluginConstants.PLUGIN_TYPE_DEFAULT).size());
        assertTrue(z.getPluginList(PluginConstants.PLUGIN_TYPE_DEFAULT).get(0) instanceof DkDefaultPlugin);
        // A type with no loaded plugins gives null from getPluginList, not an empty list.
        assertNull(z.getPluginList(PluginConstants.PLUGIN_TYPE_USER));
        assertTrue(z.isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, PluginConstants.PLUGIN_METHOD_CHANNEL_LOGIN));
        assertFalse(z.isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "noSuchMethod"));
        assertFalse(z.isSupportPluginMethod(PluginConstants.PLUGIN_TYPE_USER, "login"));
        // An unsupported method name yields null instead of throwing.
        assertNull(z.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "noSuchMethod"));
        // Binding a mobile with no user logged in ends in the not-logged-in toast, and that toast
        // appears only after the looper is drained.
        z.invokePluginMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, PluginConstants.PLUGIN_METHOD_BINDING_MOBILE);
        idle();
        assertEquals("未登录，请先登录", ShadowToast.getTextOfLatestToast());

        List<Request> sent = TestApp.requests();
        Sdk.getInstance().checkUpdate(new CustomData());
        idle();
        // getNextStartedActivity gives null here, so checkUpdate started no activity, and the
        // empty list shows that no request was sent either.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(sent.isEmpty());
    }

    /** StartupResultListener.onFailed: 600 and 2 fail; others skip to success unless DK_SDK_INIT_STARTUP_FAIL_NO_SKIP, or fail 2 when an SDK is not ready. */
    @Test
    public void startupFailureBranches() throws Exception {
        MainActivity main = TestApp.launch();
        // Callbacks append in order, and the final assertion compares the whole sequence, so an
        // extra or missing callback also fails.
        final List<String> results = new ArrayList<String>();
        ZensaVia.getInstance().setInitListener(new InitListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                results.add("fail " + errorCode);
            }
        });
        // Built directly and fed failures by hand, so each branch of onFailed is reached without
        // any network call.
        StartupResultListener startup = new StartupResultListener(HttpRequestManager.getInstance(), main);
        startup.onFailed(600, "紧急通告");
        startup.onFailed(2, "插件初始化失败");
        // Trace against the final list: 600 gives "fail 600", 2 gives "fail 2", and -1 with the
        // flag off and every SDK ready is skipped to "success".
        startup.onFailed(-1, "网络错误");
        // The flag is a static shared by every test; the finally block turns it off again even if
        // onFailed throws, and with it on, -1 gives "fail -1".
        SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = true;
        try {
            startup.onFailed(-1, "网络错误");
        } finally {
            SdkConstants.SDK_INIT_STARTUP_FAIL_NO_SKIP = false;
        }
        // umtrack (in DK_SDK_LIST) has not finished its init
        Sdk.getInstance().addInitSdk(main, "umtrack", 0);
        // With umtrack registered but not finished, -1 now gives "fail 2".
        startup.onFailed(-1, "网络错误");
        idle();
        assertEquals("SDK初始化失败（错误码：-1）", TestApp.dialogText("tv_content"));
        // Even a successful startup reports "fail 2" while umtrack is still unfinished, which is
        // the last entry in the list.
        startup.onSuccess(new StartupResultBean());
        assertEquals(Arrays.asList("fail 600", "fail 2", "success", "fail -1", "fail 2", "fail 2"), results);
    }

    /** HttpRequestManager.onError: 409 → the anti-addiction dialog; codes it does not handle show nothing. */
    @Test
    public void antiAddictionCode() throws Exception {
        TestApp.launch();
        // 500 is not handled, so after idle() no dialog exists at all.
        HttpRequestManager.getInstance().onError(500, new Exception("服务器错误"));
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        // 409 opens the anti-addiction dialog, and its content is the exception's message.
        HttpRequestManager.getInstance().onError(409, new Exception("未成年人今日游戏时间已用完"));
        idle();
        assertEquals("防沉迷提示", TestApp.dialogText("tv_title"));
        assertEquals("未成年人今日游戏时间已用完", TestApp.dialogText("tv_content"));
    }

    /** CustomData: text values as numbers (0 for bad text), the same object back, JSON of POJOs and org.json values, null map. */
    @Test
    public void customDataRules() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("timeout", "30");
        map.put("price", "0.5");
        map.put("bad", "3x");
        CustomData data = new CustomData(map);
        // The text "30" is read as the number 30 and "0.5" as 0.5f; the delta of 0f demands an
        // exact match.
        assertEquals(30, data.getInteger("timeout"));
        assertEquals(0.5f, data.getFloat("price"), 0f);
        // Unparseable text ("3x") and a missing key both give 0 rather than an exception.
        assertEquals(0, data.getInteger("bad"));
        assertEquals(0f, data.getFloat("missing"), 0f);
        RoleInfoParams role = new RoleInfoParams();
        role.setRoleId("r1");
        data.put("role", role);
        // put keeps the very object, so get returns the same instance, not a copy.
        assertSame(role, data.get("role"));
        // The POJO is serialised by its property name, so roleId set above appears under "roleId".
        assertEquals("r1", new JSONObject(data.toJSONString()).getJSONObject("role").getString("roleId"));
        // The cast chooses the Map constructor over the JSONObject one; a null map still
        // serialises as "{}".
        assertEquals("{}", new CustomData((Map<String, Object>) null).toJSONString());
        String json = "{\"a\":1,\"o\":{\"b\":\"x\"},\"l\":[1,2]}";
        // Exact string equality shows that a nested object, an array and the key order survive the
        // round trip unchanged.
        assertEquals(json, new CustomData(new JSONObject(json)).toJSONString());
    }

    /** DkUser/DkPay: a plugin of the type that supports the method is called, else the default plugin. */
    @Test
    public void userAndPayCallsRouteToSupportingPlugin() throws Exception {
        MainActivity main = TestApp.launch();
        List<String> calls = new ArrayList<String>();
        // The user plugin supports only "logout", so logout is routed to it and recorded, while
        // login falls back to the default plugin, which opens DkLoginActivity.
        addPlugin(PluginConstants.PLUGIN_TYPE_USER, "logout", calls);
        ZensaVia.getInstance().logout();
        ZensaVia.getInstance().login();
        idle();
        assertEquals(Arrays.asList("logout"), calls);
        assertEquals(DkLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // This token belongs to no live session, which matters only later, when the channel order
        // request is refused and the SDK logs out.
        LoginHelper.saveUserToken("ended-session");
        main.setRoleInfo("s1", "一区", "r1", "角色", "", "", 1, 0, 0f);
        main.setCustomPayParam("o1", 6f, 1, "p1", "元宝", "60元宝", 10, "元宝", "ext");
        main.pay();
        idle();
        // With no pay plugin loaded, pay goes to the default plugin, which opens the web pay page.
        assertEquals(DkWebPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // with a pay plugin that pays by channel, pay places a channel order first (the ended session then logs out)
        addPlugin(PluginConstants.PLUGIN_TYPE_PAY, PluginConstants.PLUGIN_METHOD_CHANNEL_PAY, calls);
        final List<Request> sent = TestApp.requests();
        // Events are cleared so that the wait below matches only an sdk_logout caused by this pay
        // call.
        MobclickAgent.EVENTS.clear();
        main.pay();
        // The logout follows the reply to the channel order request, so the test waits for its
        // analytics event rather than draining the looper.
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MobclickAgent.EVENTS.toString().contains("sdk_logout");
            }
        });
        // Exactly one channel order request is sent, and no web pay page opens this time.
        assertEquals(1, TestApp.count(sent, "/pay/getchannelpayflag"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Registers a plugin of the type in PluginFactory (the shipped config has only the default plugin). */
    @SuppressWarnings("unchecked")
    private static void addPlugin(int type, final String method, final List<String> calls) throws Exception {
        // Map.put replaces the whole list for the type, so any plugin already loaded for it is
        // dropped.
        Field field = PluginFactory.class.getDeclaredField("plugins");
        field.setAccessible(true);
        ((Map<Integer, ArrayList<IPlugin>>) field.get(PluginFactory.getInstance())).put(type, new ArrayList<IPlugin>(Arrays.asList(
                new IPlugin() {
                    @Override
                    public boolean isSupportMethod(String methodName) {
                        // Only the one exact name is supported; a null name gives false.
                        return method.equals(methodName);
                    }

                    @Override
                    public Object invokeMethod(String methodName, CustomData customData) {
                        // Records the call and returns null, so an invokePluginMethod routed here
                        // also yields null.
                        calls.add(methodName);
                        return null;
                    }
                })));
    }

    private static void idle() {
        // Runs every task already queued on the main looper that is due now, including callbacks,
        // toasts and dialogs the SDK posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
