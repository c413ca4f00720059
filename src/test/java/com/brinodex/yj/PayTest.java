/*
 * These tests drive the SDK's pay flow from end to end against the local GameServer. setUp
 * launches the app, logs in and wraps the game's pay listener so that every outcome is added to
 * results before it is passed on. openPayPage fills in role and pay data on MainActivity, calls
 * pay and builds the DkWebPayActivity from the intent it started. loadedUrl and orderFromPage read
 * the URL the page loads and the order the server created for it. awaitResult moves the main
 * looper on until a result arrives and returns the looper time that passed, so tests can tell how
 * many 1 s polls ran.
 */
package com.brinodex.yj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.listener.PayListener;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.ui.activity.DkWebPayActivity;
import com.zensavia.ui.helper.SpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Pay page and its results, channel pay. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Outcomes in the order they arrive. Tests compare the whole list, so an extra or repeated
     * callback fails them, and a test clears the list between its scenarios.
     */
    private final List<String> results = new ArrayList<String>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = TestApp.launch();
        TestApp.login(main);
        // MainActivity's own listener shows only failures: record every outcome and hand it on
        final PayListener game = Sdk.getInstance().getPayListener();
        // game is read before the replacement is installed so each callback can forward to it, and
        // results.add runs before forwarding so the outcome is recorded even if the game's
        // listener throws.
        ZensaVia.getInstance().setPayListener(new PayListener() {
            @Override
            public void onSuccess() {
                results.add("success");
                game.onSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                results.add("failed " + code);
                game.onFailed(code, msg);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
                game.onCancel();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // The server is not reset; it lives in a static field and the next test's launch reuses
        // it.
        TestApp.reset();
    }

    @Test
    public void payOpensThePayPageOnTheOrderAndAnUnpaidOrderFails() throws Exception {
        DkWebPayActivity pay = openPayPage();
        String url = loadedUrl(pay);
        assertTrue(url, url.startsWith(TestApp.server.baseUrl() + "/api/v7/pay/sdkpay?"));
        // Decoding from the '?' onward turns the percent-encoded JSON back into quotes so plain
        // substring checks work. The trailing "&" after the token ensures it matches the whole
        // saved DK_TOKEN and is not the last parameter.
        String query = URLDecoder.decode(url.substring(url.indexOf('?')), "UTF-8");
        assertTrue(query, query.contains("\"cp_order_id\":\"cp1\"") && query.contains("\"product_name\":\"60钻石\"")
                && query.contains("\"role_id\":\"r1\"") && query.contains("user_token="
                + SpHelper.getString(SpHelper.SpKeys.DK_TOKEN, "") + "&"));

        String id = orderFromPage(url);
        // The page's script is not run here, so the test makes the call the script would make,
        // using the id the server reported.
        pay.onOrderCreated(id);
        assertTrue(awaitResult() >= 3000); // four queries, 1 s apart
        assertEquals(Collections.singletonList("failed -106"), results);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payResultBranches() throws Exception {
        // paid order: success, and the page closes without a cancel
        DkWebPayActivity pay = openPayPage();
        String id = orderFromPage(loadedUrl(pay));
        // markPaid must return true, which catches a wrong order id before any query runs.
        assertTrue(TestApp.server.markPaid(id));
        pay.onOrderCreated(id);
        awaitResult();
        assertEquals(Collections.singletonList("success"), results);
        assertTrue(pay.isFinishing());

        // closed before a result: cancel
        results.clear();
        pay = openPayPage();
        // No looper is run after the click, so the cancel must reach the listener synchronously.
        TestApp.find(pay.getWindow().getDecorView(), TextView.class, "关闭").performClick();
        assertEquals(Collections.singletonList("cancel"), results);

        // no order id: a toast, no query, no result
        results.clear();
        pay = openPayPage();
        pay.onOrderCreated("");
        // Five seconds of looper time cover several 1 s poll intervals, so any query that had been
        // scheduled would have produced a result by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("订单号为空", ShadowToast.getTextOfLatestToast());
        assertTrue(results.isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void channelPayOrderThenQuery() throws Exception {
        RoleInfoParams role = new RoleInfoParams();
        role.setServerId("s1");
        role.setServerName("一区");
        role.setRoleId("r1");
        role.setRoleName("勇者");
        role.setRolePartyName("帮派");
        PayParams params = new PayParams();
        params.setOrderId("cp2");
        params.setPrice(6f);
        params.setProductId("gem60");
        params.setProductName("60钻石");
        params.setExtension("ext");
        params.setRoleInfo(role);
        final CustomData order = new CustomData();
        order.put("payParams", params);
        // The SDK writes hd_order_id into this same CustomData, and await polls the object for
        // that key.
        ZensaVia.getInstance().invokePluginMethod(0, "channelPayOrder", order);
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return order.contains("hd_order_id");
            }
        });
        // One more idle runs anything posted after the order reply, so a late pay callback would
        // show up in results.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty()); // DkPay "channelPay": no pay plugin takes it

        CustomData query = new CustomData();
        query.put("hd_order_id", order.getString("hd_order_id"));
        ZensaVia.getInstance().invokePluginMethod(0, "channelPayQuery", query);
        assertTrue(awaitResult() >= 2000); // three queries, 1 s apart
        assertEquals(Collections.singletonList("failed -106"), results);

        results.clear();
        // The same query object is reused, so after marking the order paid the next poll is
        // expected to report success.
        assertTrue(TestApp.server.markPaid(order.getString("hd_order_id")));
        ZensaVia.getInstance().invokePluginMethod(0, "channelPayQuery", query);
        awaitResult();
        assertEquals(Collections.singletonList("success"), results);
    }

    /** The page's bridge calls for a pay; returns the pay page that the SDK started. */
    private DkWebPayActivity openPayPage() {
        main.setRoleInfo("s1", "一区", "r1", "勇者", "p1", "帮派", 12, 1, 50f);
        main.setCustomPayParam("cp1", 6f, 1, "gem60", "60钻石", "钻石", 10, "钻石", "ext");
        main.pay();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started intents without launching them, so building the activity
        // from that intent gives the page the extras the SDK passed.
        return Robolectric.buildActivity(DkWebPayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String loadedUrl(DkWebPayActivity pay) {
        WebView web = TestApp.find(pay.getWindow().getDecorView(), WebView.class, null);
        // ShadowWebView records the URL without fetching it, which is why orderFromPage has to
        // fetch it separately.
        return ((ShadowWebView) shadowOf(web)).getLastLoadedUrl();
    }

    /** Loads the pay page as the WebView would (its script is not run here) and returns the order it reports. */
    private static String orderFromPage(String url) throws Exception {
        // Fetching the page is what makes the server create the order. lastOrderId is read after
        // the reply, so it is this request's order as long as no other request created one in
        // between.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = connection.getInputStream();
        String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        String id = TestApp.server.lastOrderId();
        assertTrue(page, page.contains("dkSdk.onOrderCreated('" + id + "')"));
        return id;
    }

    /**
     * Runs the looper, the clock moving on, until the pay listener hears a result (queries poll 1 s apart);
     * returns the looper time that passed.
     */
    private long awaitResult() throws Exception {
        long start = SystemClock.uptimeMillis();
        // The 15 s wall-clock deadline is separate from looper time because HTTP replies arrive on
        // other threads, and the 20 ms sleep gives them time to post. For example, four polls 1 s
        // apart need at least 3000 ms of looper time, which is about 15 steps of 200 ms.
        long end = System.currentTimeMillis() + 15000;
        while (results.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertTrue("no pay result", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Under Robolectric's paused looper, uptimeMillis advances only as idleFor moves the
        // clock, so this difference is simulated time, not wall time.
        return SystemClock.uptimeMillis() - start;
    }
}
