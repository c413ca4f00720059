/*
 * Runs Robolectric tests that drive the account flows end to end against GameServer through the
 * real SDK. Each test launches MainActivity through TestApp, opens DkLoginActivity from the page's
 * login call, types into fields by resource id and taps buttons. It then waits on the web view's
 * last JavaScript URL, toasts, dialogs and the server's recorded reports. sent holds the requests
 * the app made, and helpers clear it so each check sees only the requests it triggered. setUp
 * records how many simulator reports already exist, so waits only see newer ones.
 */
package com.brinodex.yj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirarex.request.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginFactory;
import com.zensavia.sdk.plugin.impl.IPlugin;
import com.zensavia.sdk.utils.DeviceUtils;
import com.zensavia.ui.activity.DkLoginActivity;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.listener.RegisterCallback;
import com.zensavia.ui.request.HttpRequestManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.Request;
import standin.GameServer;

/** Accounts: login and register screens, logout, switch account, role data, binding status, channel login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MainActivity main;
    private GameServer server;
    private ActivityController<DkLoginActivity> login;
    /**
     * This is the number of simulator reports already consumed. setUp and awaitSimulatorReport
     * advance it.
     */
    private int reports;
    /**
     * It is static, so the tap spacing also holds from one test to the next.
     */
    private static long lastTap;
    /** Every request the app sent since the last clear. */
    private List<Request> sent;

    @Before
    public void setUp() throws Exception {
        main = TestApp.launch();
        server = TestApp.server;
        sent = TestApp.requests();
        // Clearing the analytics events lets the logout tests look only for events of their own.
        MobclickAgent.EVENTS.clear();
        reports = server.simulatorReports().size();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, pass or fail, so the next test's launch does not inherit this
        // one's state.
        TestApp.reset();
    }

    @Test
    public void loginFormLogsInAndTellsThePage() throws Exception {
        // The account is registered directly on the server, so the form logs in to a user that
        // already exists.
        String account = register();
        DkLoginActivity screen = openLogin();
        assertTrue(view(screen, "et_loginAccount").isShown());
        setText(screen, "et_loginAccount", account);
        setText(screen, "et_loginPwd", "pw2468ab");
        click(screen, "btn_loginSubmit");
        // cb is the callback name that openLogin passed to main.login. The page receives the login
        // state as its JSON argument.
        JSONObject state = awaitPageLogin("cb");

        assertEquals(DeviceUtils.getDeviceId(main), state.getString("imei"));
        // The token must be 32 lowercase hex characters.
        assertTrue(state.getString("token").matches("[0-9a-f]{32}"));
        assertFalse(state.getString("userID").isEmpty());
        // isFinishing shows that the login screen closed itself after success.
        assertTrue(screen.isFinishing());
        // Both dialogs are found by their tv_content text and must be showing at the same time.
        assertTrue(dialogShown("欢迎进入游戏"));
        assertTrue(dialogShown("实名认证"));
        assertEquals(account, awaitSimulatorReport().get("username"));
    }

    @Test
    public void loginFormRules() throws Exception {
        String account = register();
        DkLoginActivity screen = openLogin();
        // ab_c12 fails the account rule before any password check runs. A valid account is typed
        // next so the later rules reach the password checks.
        assertRule(screen, "et_loginAccount", "ab_c12", "btn_loginSubmit", "账号只能由6至16位英文或数字组成");
        setText(screen, "et_loginAccount", account);
        assertRule(screen, "et_loginPwd", "", "btn_loginSubmit", "请输入密码");
        // Five characters trip the length rule, which DkLoginView checks after the empty check.
        assertRule(screen, "et_loginPwd", "12345", "btn_loginSubmit", "密码由6位以上英文或数字组成");

        setText(screen, "et_loginPwd", "pw2468xx");
        click(screen, "btn_loginSubmit");
        // A well-formed but wrong password reaches the server. Its message is toasted while the
        // screen stays open.
        awaitToast("密码错误");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void userNameRegisterLogsIn() throws Exception {
        DkLoginActivity screen = openLogin();
        click(screen, "ll_loginUserNameRegister");
        // The title shows the mode that switchUI(false) selected for the user-name register view.
        assertEquals("用户注册", text(screen, "tv_uRegisterTitle"));
        // The account field is filled asynchronously, so the test waits before overwriting it.
        awaitFilled(screen, "et_uRegisterAccount");
        // nanoTime modulo 10^10 adds at most ten digits, so the name is 7 to 16 characters, within
        // the account length the form allows.
        String account = "player" + System.nanoTime() % 10000000000L;
        setText(screen, "et_uRegisterAccount", account);
        setText(screen, "et_uRegisterPwd", "pw2468ab");
        click(screen, "btn_uRegisterSubmit");
        awaitPageLogin("cb");

        assertTrue(screen.isFinishing());
        assertTrue(dialogShown("欢迎进入游戏"));
        assertEquals(account, awaitSimulatorReport().get("username"));

        // a caller that gives no password is handed the generated one that was sent
        final String[] password = new String[1];
        HttpRequestManager.getInstance().register(main, account + "b", "", new RegisterCallback() {
            @Override
            public void onSuccess(String username, String sentPassword, RegisterResultBean bean) {
                password[0] = sentPassword;
            }

            @Override
            public void onFailed(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // Polls until the asynchronous register callback has stored a password.
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return password[0] != null;
            }
        });
        // A server login with the reported password proves it is the one that was sent.
        post("user/login", "username=" + account + "b&password=" + password[0]);
    }

    @Test
    public void oneTapRegisterLogsIn() throws Exception {
        // With quick login on, openLogin lands on the one-tap register view, whose account field
        // is generated and disabled.
        ZensaVia.getInstance().setQuickLogin(true);
        DkLoginActivity screen = openLogin();
        assertEquals("一键注册", text(screen, "tv_uRegisterTitle"));
        assertFalse(view(screen, "et_uRegisterAccount").isEnabled());
        // The generated account is read once it appears and is later matched against the simulator
        // report.
        String account = awaitFilled(screen, "et_uRegisterAccount");
        click(screen, "btn_uRegisterSubmit");
        awaitPageLogin("cb");

        assertTrue(screen.isFinishing());
        assertEquals(account, awaitSimulatorReport().get("username"));
    }

    @Test
    public void userNameRegisterRules() throws Exception {
        DkLoginActivity screen = openLogin();
        click(screen, "ll_loginUserNameRegister");
        awaitFilled(screen, "et_uRegisterAccount");
        // Requests made while the account was filled are dropped, so assertRule counts only
        // requests from the rule taps.
        sent.clear();
        // An all-digit phone-style account gets its own message, which comes before the length
        // message.
        assertRule(screen, "et_uRegisterAccount", "13800138000", "btn_uRegisterSubmit", "账号只能由字母加数字组合");
        assertRule(screen, "et_uRegisterAccount", "abc", "btn_uRegisterSubmit", "账号只能由6至16位英文或数字组成");
        // An existing user's name is typed so that the final submit fails on the server rather
        // than locally.
        setText(screen, "et_uRegisterAccount", register());
        // abcdef is long enough but refused as too simple. pw2468! fails on the allowed
        // characters.
        assertRule(screen, "et_uRegisterPwd", "abcdef", "btn_uRegisterSubmit", "密码太简单，请重新输入");
        assertRule(screen, "et_uRegisterPwd", "pw2468!", "btn_uRegisterSubmit", "密码只能由6至16位英文或数字组成");

        setText(screen, "et_uRegisterPwd", "pw2468ab");
        click(screen, "btn_uRegisterSubmit");
        awaitToast("用户名已存在");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void mobileRegisterWithSmsCodeLogsIn() throws Exception {
        // 139 plus eight zero-padded digits makes an eleven-digit mobile, for example 13900001234.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
        DkLoginActivity screen = openLogin();
        click(screen, "ll_loginMobileRegister");
        setText(screen, "et_mRegisterAccount", mobile);
        click(screen, "btn_mRegisterSendCode");
        final TextView send = view(screen, "btn_mRegisterSendCode");
        // The countdown starts only after the code request returns, so its first text is polled.
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "60秒".equals(send.getText().toString());
            }
        });
        assertFalse(send.isClickable());
        // One second of main-looper time moves the countdown to 59, which shows it runs on the
        // looper rather than on the wall clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒", send.getText().toString());

        setText(screen, "et_mRegisterPwd", "pw2468ab");
        // The SMS code is read from the server's record for this mobile.
        setText(screen, "et_mRegisterCode", server.smsCode(mobile));
        click(screen, "btn_mRegisterSubmit");
        awaitPageLogin("cb");

        assertTrue(screen.isFinishing());
        assertEquals(mobile, awaitSimulatorReport().get("username"));
        // Sixty more looper seconds end the countdown, and the button becomes usable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void mobileRegisterRules() throws Exception {
        DkLoginActivity screen = openLogin();
        click(screen, "ll_loginMobileRegister");
        // 12800138000 is refused on the send-code button, and the ten-digit 1380013800 is refused
        // on submit.
        assertRule(screen, "et_mRegisterAccount", "12800138000", "btn_mRegisterSendCode", "请输入正确的手机号");
        assertRule(screen, "et_mRegisterAccount", "1380013800", "btn_mRegisterSubmit", "请输入正确的手机号");
        setText(screen, "et_mRegisterAccount", "13800138000");
        // Password rules apply only once the mobile is valid. ab12c is too short, 111111 is too
        // simple, and a good password still needs the SMS code.
        assertRule(screen, "et_mRegisterPwd", "ab12c", "btn_mRegisterSubmit", "密码由6位以上英文或数字组成");
        assertRule(screen, "et_mRegisterPwd", "111111", "btn_mRegisterSubmit", "密码太简单，请重新输入");
        assertRule(screen, "et_mRegisterPwd", "pw2468ab", "btn_mRegisterSubmit", "请输入验证码");
    }

    @Test
    public void logoutEndsTheSessionAndReloadsTheGame() throws Exception {
        // loginAs clears sent, so sent.get(0) is the first request the logout makes.
        loginAs(register());
        main.logout();
        // Waits until the web view loads main.url again.
        awaitGameReload();
        // type=1 marks a logout. The switch-account test expects type=2 on the same path.
        assertTrue(sent.toString(), line(sent.get(0)).startsWith("user/logout ") && line(sent.get(0)).contains(" type=1"));
        assertTrue(MobclickAgent.EVENTS.contains("sdk_logout {result=success}"));
    }

    @Test
    public void switchAccountEndsTheSessionAndReloadsTheGame() throws Exception {
        loginAs(register());
        main.switchAccount();
        awaitGameReload();
        assertTrue(sent.toString(), line(sent.get(0)).startsWith("user/logout ") && line(sent.get(0)).contains(" type=2"));
        assertTrue(MobclickAgent.EVENTS.contains("sdk_switch_account {result=success}"));
    }

    @Test
    public void roleDataIsSentOnTenLevelSteps() throws Exception {
        final String account = register();
        loginAs(account);
        // Levels 0 and 1 always go; others only ten or more above, or below, the last level sent.
        String[] levels = {"1", "8", "11", "20", "5", "0"};
        // Expected server count after each call. 1 is sent; 8 is skipped (7 above 1); 11 is sent
        // (10 above 1); 20 is skipped (9 above 11); 5 is sent (below 11); 0 is always sent.
        int[] stored = {1, 1, 2, 2, 3, 4};
        for (int i = 0; i < levels.length; i++) {
            main.savePlayerInfo(2, "s1", "一区", "r9", "剑客", "p1", "帮派", levels[i], 3, 12.5f);
            // Idling the main looper lets savePlayerInfo dispatch its work. The test then waits
            // until OkHttp has no running calls before counting.
            shadowOf(Looper.getMainLooper()).idle();
            TestApp.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return HttpRequest.getInstance().getHttpConfig().getOkHttpClient().dispatcher().runningCallsCount() == 0;
                }
            });
            assertEquals("level " + levels[i], stored[i], server.roles(account).size());
        }
        List<String> sentLevels = new ArrayList<String>();
        for (JsonObject role : server.roles(account)) {
            sentLevels.add(role.get("role_level").getAsString());
        }
        // The server's order confirms which levels were actually sent.
        assertEquals("[1, 11, 5, 0]", sentLevels.toString());
        assertEquals("剑客", server.lastRole().get("role_name").getAsString());
        assertEquals("s1", server.lastRole().get("server_id").getAsString());
    }

    @Test
    public void bindingStatusFollowsTheUsersMobile() throws Exception {
        loginAs(register());
        // st is the JavaScript callback name. A fresh user-name account has no mobile, so it gets
        // false.
        main.bindingMobileStatus("st");
        awaitWebUrl("javascript:st(false)");

        // A mobile account is then registered directly on the server with the SMS code it issued,
        // and logged in through the form.
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000);
        post("sms/send", "mobile=" + mobile + "&smstype=1");
        post("user/registermobile", "mobile=" + mobile + "&password=pw2468ab&smscode=" + server.smsCode(mobile));
        loginAs(mobile);
        main.bindingMobileStatus("st");
        awaitWebUrl("javascript:st(true)");
    }

    @Test
    public void channelLoginAndItsVerify() throws Exception {
        final List<String> userPlugin = new CopyOnWriteArrayList<String>();
        // The user plugin accepts only channelLoginVerifyResult and records each verify_result it
        // is given.
        addUserPlugin(new IPlugin() {
            @Override
            public boolean isSupportMethod(String methodName) {
                return methodName.equals("channelLoginVerifyResult");
            }

            @Override
            public Object invokeMethod(String methodName, CustomData customData) {
                userPlugin.add(customData.getString("verify_result"));
                return null;
            }
        });
        String openid = "o" + System.nanoTime();
        CustomData data = new CustomData();
        data.put("openid", openid);
        data.put("access_token", "at-1");
        data.put("userfrom", "qq");
        data.put("nickname", "小明");
        // The page callback name is empty for channel login, which is why awaitPageLogin is given
        // "".
        ZensaVia.getInstance().invokePluginMethod(0, "channelLogin", data);
        JSONObject state = awaitPageLogin("");
        // The server names the user from the channel and the openid, for example qq_o12345.
        assertEquals("qq_" + openid, awaitSimulatorReport().get("username"));
        // The first request must carry openid and userfrom as form fields.
        assertTrue(line(sent.get(0)), line(sent.get(0)).contains(" openid=" + openid) && line(sent.get(0)).contains(" userfrom=qq"));

        CustomData verify = new CustomData();
        // The token from the page's login state is sent as channel_data for verification.
        verify.put("channel_data", state.getString("token"));
        ZensaVia.getInstance().invokePluginMethod(0, "channelLoginVerify", verify);
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !userPlugin.isEmpty();
            }
        });
        // verify_result holds the server's message, here the success text.
        assertEquals("[验证成功]", userPlugin.toString());
    }

    @Test
    public void channelLoginFailuresReachTheGame() throws Exception {
        // A null data object is refused locally with a parameter-error toast. No request is made,
        // so idling the looper is enough.
        ZensaVia.getInstance().invokePluginMethod(0, "channelLogin", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());

        CustomData verify = new CustomData();
        verify.put("channel_data", "not-a-session");
        // A channel_data that is not a session fails on the server, and the failure shows up as a
        // toast.
        ZensaVia.getInstance().invokePluginMethod(0, "channelLoginVerify", verify);
        awaitToast("第三方登录验证失败");
        // Exactly one request went out, to the verify path, so the earlier null call sent nothing.
        assertTrue(sent.toString(), sent.size() == 1 && line(sent.get(0)).startsWith("user/verifyloginchannel "));
    }

    // ---- helpers ----

    /** Registers a fresh user name with password pw2468ab on the stand-in, as another device would. */
    private String register() throws Exception {
        // nanoTime modulo 10^9 adds at most nine digits, so names are at most 13 characters.
        String name = "user" + System.nanoTime() % 1000000000L;
        post("user/register", "username=" + name + "&password=pw2468ab");
        return name;
    }

    private void post(String path, String form) throws Exception {
        // Posts the form straight to the server's /api/v7 path, bypassing the SDK.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/v7/" + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The JSON reply must contain code 200, and its text is used as the failure message.
        assertTrue(reply, reply.contains("\"code\":200"));
    }

    /** The page's login(cb): the SDK starts its login screen, which the system then creates. */
    private DkLoginActivity openLogin() {
        main.login("cb");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the intent instead of starting the activity. The test builds
        // DkLoginActivity from that intent and runs setup, which takes it through create, start
        // and resume.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DkLoginActivity.class.getName(), intent.getComponent().getClassName());
        login = Robolectric.buildActivity(DkLoginActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Requests made while opening the screen are dropped, so tests see only their own.
        sent.clear();
        return login.get();
    }

    /** Logs in through the form, then lets the system destroy the closed login screen. */
    private void loginAs(String account) throws Exception {
        DkLoginActivity screen = openLogin();
        setText(screen, "et_loginAccount", account);
        setText(screen, "et_loginPwd", "pw2468ab");
        click(screen, "btn_loginSubmit");
        awaitPageLogin("cb");
        // The screen finished itself after login. Destroying it mirrors what the system does
        // before the next openLogin.
        login.pause().stop().destroy();
        // Consuming the login's report keeps the count in step for the test's later waits.
        awaitSimulatorReport();
        sent.clear();
    }

    /** A request as "path k=v k=v …". */
    private static String line(Request request) {
        // The path prefix is stripped. For example, /api/v7/user/logout with type=1 becomes
        // "user/logout type=1".
        StringBuilder line = new StringBuilder(request.url().encodedPath().replace("/api/v7/", ""));
        // Every captured request is assumed to have a form body.
        FormBody body = (FormBody) request.body();
        for (int i = 0; i < body.size(); i++) {
            line.append(' ').append(body.name(i)).append('=').append(body.value(i));
        }
        return line.toString();
    }

    /** Types an invalid value, taps the button: the rule's toast shows and nothing is sent. */
    private void assertRule(Activity screen, String field, String value, String button, String toast) throws Exception {
        setText(screen, field, value);
        click(screen, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // No loading dialog shows the check ran before showLoadingDialog.
        assertFalse(LoadingDialogHelper.isDialogShowing());
        assertTrue(sent.toString(), sent.isEmpty());
    }

    private <T extends View> T view(Activity screen, String id) {
        // Ids are resolved by name within the activity's package.
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    private String text(Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    private void setText(Activity screen, String id, String value) {
        ((TextView) view(screen, id)).setText(value);
    }

    /**
     * A user's tap. CommonHelper.isFastDoubleClick drops a tap within 500 ms of the previous one on the wall clock
     * (System.currentTimeMillis, which Robolectric does not fake), so a tap waits until that much real time has passed.
     */
    private void click(Activity screen, String id) throws InterruptedException {
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastTap = System.currentTimeMillis();
        // performClick returns false when no click listener is attached, so a view that was never
        // wired fails with its id.
        assertTrue(id, view(screen, id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String awaitFilled(final Activity screen, final String id) throws Exception {
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(screen, id).isEmpty();
            }
        });
        return text(screen, id);
    }

    private JSONObject awaitPageLogin(String callback) throws Exception {
        final String prefix = "javascript:" + callback + "(";
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestApp.webUrl(main).startsWith(prefix);
            }
        });
        String url = TestApp.webUrl(main);
        // The JSON argument is the text between the prefix and the final parenthesis. For example,
        // javascript:cb({...}) gives {...}.
        return new JSONObject(url.substring(prefix.length(), url.length() - 1));
    }

    private void awaitWebUrl(final String url) throws Exception {
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url.equals(TestApp.webUrl(main));
            }
        });
    }

    private void awaitGameReload() throws Exception {
        awaitWebUrl(main.url);
        // The reloaded game URL must carry a ?v= query.
        assertTrue(main.url.contains("?v="));
    }

    private void awaitToast(final String text) throws Exception {
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private Map<String, String> awaitSimulatorReport() throws Exception {
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.simulatorReports().size() > reports;
            }
        });
        List<Map<String, String>> all = server.simulatorReports();
        reports = all.size();
        // Only the newest report is returned. If several arrived, the earlier ones are skipped.
        return all.get(reports - 1);
    }

    private boolean dialogShown(String content) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it has tv_content containing the text and is still showing.
            TextView view = dialog.findViewById(main.getResources().getIdentifier("tv_content", "id", main.getPackageName()));
            if (dialog.isShowing() && view != null && view.getText().toString().contains(content)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void addUserPlugin(IPlugin plugin) throws Exception {
        // The private plugins map is reached by reflection. The new list replaces whatever was
        // stored under key 1.
        Field field = PluginFactory.class.getDeclaredField("plugins");
        field.setAccessible(true);
        ArrayList<IPlugin> list = new ArrayList<IPlugin>();
        list.add(plugin);
        ((Map<Integer, ArrayList<IPlugin>>) field.get(PluginFactory.getInstance())).put(1, list);
    }
}
