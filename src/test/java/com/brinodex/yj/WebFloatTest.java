/*
 * These tests cover the SDK's web user-centre entry points: bindingMobile, the float icon shown on
 * resume, and the icon's menu. Each is checked through the DkWebActivity intent it starts.
 * floatIcon finds the icon among the windows that ShadowWindowManagerImpl tracks, and assertPage
 * takes the next started intent and checks its class, URL and title. touch dispatches single
 * MotionEvents for the drag and tap cases. Tests change SdkConstants flags that TestApp.reset
 * leaves alone, so tearDown restores them.
 */
package com.brinodex.yj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.activity.DkWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Bind mobile, float icon. */
@RunWith(RobolectricTestRunner.class)
public class WebFloatTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
        SdkConstants.isShowFloat = true;
        SdkConstants.SDK_SHOW_INDENTIFY = false;
    }

    @Test
    public void bindingMobileOpensTheUserCentre() throws Exception {
        MainActivity main = TestApp.launch();
        TestApp.login(main);
        main.bindingMobile("cb");
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is built into a real activity so its WebView and title views can be
        // inspected.
        DkWebActivity web = Robolectric.buildActivity(DkWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = web.getWindow().getDecorView();
        String url = ((ShadowWebView) shadowOf(TestApp.find(root, WebView.class, null))).getLastLoadedUrl();
        assertTrue(url, url.startsWith(TestApp.server.baseUrl() + "/api/v7/web/user/index?"));
        assertNotNull(TestApp.find(root, TextView.class, "绑定手机号"));
    }

    @Test
    public void floatIconShowsOnResumeOpensTheUserCentreAndHidesAtTheBottom() throws Exception {
        MainActivity main = TestApp.launch();
        TestApp.login(main);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing first shows that no float window exists while paused. Resume adds the icon, and
        // the idle runs any work posted for it.
        instrumentation.callActivityOnPause(main);
        assertNull(floatIcon(main));
        instrumentation.callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        View icon = floatIcon(main);
        assertTrue(icon.isAttachedToWindow());

        // Here a plain click starts the user centre at once. In
        // floatMenuOpensGiftHelpBbsAndRealNamePages, with SDK_SHOW_INDENTIFY set, the same click
        // starts nothing and opens a menu.
        icon.performClick();
        assertPage(main, "web/user/index", "用户中心");

        // drag to the bottom centre and let go: hidden, and it stays off on the next resume
        DisplayMetrics screen = main.getResources().getDisplayMetrics();
        touch(icon, MotionEvent.ACTION_DOWN, 0, 100);
        // The drop point is the bottom centre: with a width of 320 and a height of 470 it would be
        // (160, 460).
        touch(icon, MotionEvent.ACTION_MOVE, screen.widthPixels / 2, screen.heightPixels - 10);
        touch(icon, MotionEvent.ACTION_UP, screen.widthPixels / 2, screen.heightPixels - 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(icon.isAttachedToWindow());
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The hide outlasts a pause and resume, so the icon is not re-added.
        assertNull(floatIcon(main));

        // shown again by the game: a tap opens the user centre and does not hide it
        SdkConstants.isShowFloat = true;
        instrumentation.callActivityOnResume(main);
        icon = floatIcon(main);
        touch(icon, MotionEvent.ACTION_DOWN, 0, 100);
        // Down and up at the same point with no move in between count as a tap, not a drag, so the
        // icon stays attached.
        touch(icon, MotionEvent.ACTION_UP, 0, 100);
        shadowOf(Looper.getMainLooper()).idle();
        assertPage(main, "web/user/index", "用户中心");
        assertTrue(icon.isAttachedToWindow());
    }

    @Test
    public void floatMenuOpensGiftHelpBbsAndRealNamePages() throws Exception {
        SdkConstants.SDK_SHOW_INDENTIFY = true;
        MainActivity main = TestApp.launch();
        TestApp.login(main);
        View icon = floatIcon(main);
        icon.performClick();
        // Nothing is started by the click; the menu opens in its place.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Each row holds the view id name, the path after /api/v7/ and the expected title.
        String[][] items = {{"ll_float_item_gift", "web/gift/index", "礼包"}, {"ll_float_item_server", "web/help/index", "客服中心"},
                {"ll_float_item_bbs", "web/bbs/index", "论坛"}, {"ll_float_item_identify", "web/indentify/index", "实名认证"}};
        for (String[] item : items) {
            // The items are looked up through the icon's root view because the menu lives in the
            // float window, not in the activity's views.
            icon.getRootView().findViewById(main.getResources().getIdentifier(item[0], "id", main.getPackageName())).performClick();
            assertPage(main, item[1], item[2]);
        }
    }

    /** The float icon in a window of the activity, null when none shows. */
    private static View floatIcon(MainActivity main) {
        int id = main.getResources().getIdentifier("iv_float", "id", main.getPackageName());
        // The shadow lists every view added to the window manager, which includes the float icon's
        // window.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews()) {
            if (view.findViewById(id) != null) {
                return view.findViewById(id);
            }
        }
        return null;
    }

    private static void assertPage(MainActivity main, String path, String title) {
        // getNextStartedActivity removes the intent it returns, so each assertPage checks exactly
        // one start. If nothing was started, intent is null and the next line fails.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DkWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url"), intent.getStringExtra("url").startsWith(TestApp.server.baseUrl() + "/api/v7/" + path + "?"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are in the receiving view's frame, and the event is recycled once
        // dispatch has returned.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
