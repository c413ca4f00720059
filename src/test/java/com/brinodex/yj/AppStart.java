package com.brinodex.yj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import standin.GameServer;

/**
 * The program's start (README): the stand-in server on port 18080, then the app under Robolectric from its launcher
 * with DkApplication. It prints what the app shows, then takes a bridge call of the page per input line
 * (`login cb`), or `set <id> <text>`, `click <id>`, `back` on the screen on top; `quit` ends. Not a test: surefire's
 * default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private Activity top;
    private String shown = "";

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        System.out.println(result.wasSuccessful() ? "bye" : result.getFailures().get(0).getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestApp.server = GameServer.start(18080);
        System.out.println("game server stand-in at " + TestApp.server.baseUrl());
        MainActivity main = TestApp.launch();
        top = main;
        settle(main);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (words[0].equals("set")) {
                    ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("click")) {
                    find(words[1]).performClick();
                } else if (words[0].equals("back")) {
                    top.onBackPressed();
                } else {
                    call(main, line.trim().split("\\s+"));
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle(main);
        }
        TestApp.server.stop();
    }

    private View find(String id) {
        return top.findViewById(top.getResources().getIdentifier(id, "id", top.getPackageName()));
    }

    /** A bridge call: the @JavascriptInterface method of that name and arity, its words converted to its types. */
    private static void call(MainActivity main, String[] words) throws Exception {
        for (Method method : MainActivity.class.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(word)
                            : types[i] == float.class ? (Object) Float.parseFloat(word) : word;
                }
                method.invoke(main, args);
                return;
            }
        }
        System.out.println("! no bridge call " + words[0] + " with " + (words.length - 1) + " arguments");
    }

    /** Runs the app for a while (replies and polls), following the screens it opens, and prints what changed. */
    private void settle(MainActivity main) throws Exception {
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            if (top != main && top.isFinishing()) {
                top = main;
            }
            Thread.sleep(50);
        }
        StringBuilder now = new StringBuilder("webview: " + TestApp.webUrl(main) + "\n");
        now.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            now.append("dialog:");
            texts(dialog.getWindow().getDecorView(), now);
            now.append('\n');
        }
        now.append("screen ").append(top.getClass().getSimpleName()).append(':');
        texts(top.getWindow().getDecorView(), now);
        if (!now.toString().equals(shown)) {
            System.out.println(now);
        }
        shown = now.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) + "=" : "";
            out.append(" [").append(id).append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
