/*
 * Runs the app interactively inside one Robolectric test. It starts a game server on port 18080,
 * launches MainActivity through TestApp, then reads standard input one line at a time and turns
 * each line into a view edit, a click, a back press or a reflective method call. After every
 * command, settle() moves the main looper forward by the real time that has passed and builds or
 * tears down the activities the app starts or finishes. It then prints outgoing form requests to
 * non-loopback hosts, the text of any newly loaded http page, and the visible windows' texts
 * whenever they changed. The screens stack, clock, shown and page carry state from one settle() to
 * the next, so run() must set main, sent and clock before the first settle().
 */
package com.brinodex.yj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import standin.GameServer;

/**
 * The program's start (README): the stand-in server on port 18080, then the app under Robolectric from its launcher
 * with DkApplication. It prints what the app shows, then takes a bridge call of the page per input line
 * (`login cb`), a call of a screen's page (`dkSdk.onOrderCreated <id>`) or of ZensaVia (`isSupportPlugin 1`), or
 * `set <id> <text>`, `click <id>`, `back` on the windows on screen; `quit` or the app's exit ends. Not a test:
 * surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Bottom of the screen stack: top() falls back to it when screens is empty, and its finishing
     * ends the input loop.
     */
    private MainActivity main;
    /** The screens opened over MainActivity, the top one last. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
    /** Requests the app sent; those to other hosts than loopback are answered in-process and printed. */
    private List<Request> sent;
    /**
     * shown is the last printed snapshot, so an unchanged screen is not printed again; page is the
     * WebView's identity hash joined with its URL, so a URL is fetched again only when a different
     * WebView loads it.
     */
    private String shown = "", page = "";
    /**
     * Wall time up to which the main looper has been advanced; settle() idles the looper by the
     * gap since then, so the app's timers keep real pace.
     */
    private long clock;

    /**
     * Runs the test through JUnitCore so it can start as a plain program: on success it prints
     * "bye" and exits 0, otherwise it prints the first failure's trace and exits 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        System.out.println(result.wasSuccessful() ? "bye" : result.getFailures().get(0).getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestApp.server = GameServer.start(18080);
        System.out.println("game server stand-in at " + TestApp.server.baseUrl());
        main = TestApp.launch();
        sent = TestApp.requests();
        clock = System.currentTimeMillis();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The finishing check comes before the read, so no further line is read once MainActivity
        // finishes, for instance after its exit dialog is confirmed; end of input or a "quit" line
        // also ends the loop.
        for (String line; !main.isFinishing() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // A limit of 3 keeps spaces inside the text of "set": "set name a b" gives ["set",
            // "name", "a b"].
            String[] words = line.trim().split("\\s+", 3);
            try {
                if (words[0].equals("set")) {
                    ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                } else if (words[0].equals("click")) {
                    find(words[1]).performClick();
                } else if (words[0].equals("back")) {
                    top().onBackPressed();
                } else {
                    // Calls are split again without a limit so that every argument is its own
                    // word, e.g. "dkSdk.onOrderCreated 42" gives ["dkSdk.onOrderCreated", "42"].
                    words = line.trim().split("\\s+");
                    int dot = words[0].indexOf('.');
                    // In a dotted first word, the part before the dot names a JavaScript interface
                    // on the top screen's WebView and the part after it names the method; dot > 0
                    // rejects a leading dot.
                    Object script = dot > 0 && web() != null
                            ? ((ShadowWebView) shadowOf(web())).getJavascriptInterface(words[0].substring(0, dot)) : null;
                    // A dotted call goes only to that bridge; a null bridge makes call() return
                    // false. An undotted call first tries MainActivity's @JavascriptInterface
                    // methods, then any public method of the ZensaVia instance.
                    if (dot > 0 ? !call(script, true, words[0].substring(dot + 1), words)
                            : !call(main, true, words[0], words) && !call(ZensaVia.getInstance(), false, words[0], words)) {
                        System.out.println("! no call " + words[0] + " with " + (words.length - 1) + " arguments");
                    }
                }
            } catch (Exception e) {
                // Any failure is printed and the loop goes on: an unknown id, a failed cast, an
                // unparsable number or an exception from the invoked method. settle() still runs
                // after it.
                System.out.println("! " + e);
            }
            settle();
        }
        TestApp.server.stop();
    }

    /**
     * Last opened screen, or MainActivity when nothing covers it.
     */
    private Activity top() {
        return screens.isEmpty() ? main : screens.get(screens.size() - 1).get();
    }

    /** As Android does for the screen that a new one covers (pause, stop) or uncovers (restart, start, resume). */
    private static void cover(Activity screen, boolean covered) {
        // Lifecycle calls go through Instrumentation because MainActivity comes from TestApp and
        // has no controller in screens to drive.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        if (covered) {
            instrumentation.callActivityOnPause(screen);
            instrumentation.callActivityOnStop(screen);
        } else {
            instrumentation.callActivityOnRestart(screen);
            instrumentation.callActivityOnStart(screen);
            instrumentation.callActivityOnResume(screen);
        }
    }

    /** The top screen's WebView, null when it has none. */
    private WebView web() {
        return TestApp.find(top().getWindow().getDecorView(), WebView.class, null);
    }

    /** The windows on screen, topmost first: the top screen's own dialogs and float windows, then the screen. */
    private List<View> windows() {
        List<View> windows = new ArrayList<View>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            // Only shown windows attached to the top activity's token are counted, so the windows
            // of covered screens are left out.
            if (window.isShown() && params.token == top().getActivityToken()) {
                // The activity's own base window is appended at the end, and every other window is
                // inserted at index 0, putting later-added windows first: [decor, dialog] becomes
                // [dialog, decor].
                windows.add(params.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? windows.size() : 0, window);
            }
        }
        return windows;
    }

    /** The view of that id shown in the windows on screen, topmost first. */
    private View find(String id) {
        for (View window : windows()) {
            // The first visible match in topmost-first order wins, so a dialog's view hides a view
            // with the same id on the screen beneath it.
            View view = window.findViewById(main.getResources().getIdentifier(id, "id", main.getPackageName()));
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException("no view " + id + " on screen");
    }

    /**
     * Calls the target's public method of that name and arity (for a page's bridge, a @JavascriptInterface one), the
     * words converted to its types (`{…}` a CustomData), and prints what it returns; false when there is none.
     */
    private static boolean call(Object target, boolean bridge, String name, String[] words) throws Exception {
        // A null target yields no methods and so false. getMethods() includes inherited public
        // methods, and the first one whose name and arity match is the one invoked.
        for (Method method : target == null ? new Method[0] : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name) && types.length == words.length - 1
                    && (!bridge || method.isAnnotationPresent(JavascriptInterface.class))) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    // Words are converted only for int, float, boolean and CustomData parameters;
                    // every other parameter receives the word as a String. For example,
                    // "isSupportPlugin 1" against an int parameter passes 1.
                    args[i] = types[i] == int.class ? (Object) Integer.parseInt(word)
                            : types[i] == float.class ? (Object) Float.parseFloat(word)
                            : types[i] == boolean.class ? (Object) Boolean.parseBoolean(word)
                            : types[i] == CustomData.class ? new CustomData(new JSONObject(word)) : word;
                }
                Object result = method.invoke(target, args);
                if (method.getReturnType() != void.class) {
                    // A non-void method that returns null prints "= null".
                    System.out.println("= " + result);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the app for a while, its clock moving with the time that passes (replies, timers, polls), following the
     * screens it opens and closing those that finish, and prints what changed.
     */
    private void settle() throws Exception {
        // Each settle() lasts about 3.5 s of wall time, taken in steps of about 50 ms.
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            // Advances the looper's clock by the real time since the previous step and runs
            // whatever falls due in that span, such as replies, posted delays and polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
            // Robolectric records started activities without creating them, so each started intent
            // is taken off the queue and built here, one per step, after the current top is paused
            // and stopped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                cover(top(), true);
                screens.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            }
            // The loop iterates over a copy so that screens can be removed during it. The screen
            // below is resumed only if the finished one was on top and the new top is not itself
            // finishing.
            for (ActivityController<? extends Activity> screen : new ArrayList<ActivityController<? extends Activity>>(screens)) {
                if (screen.get().isFinishing()) {
                    boolean wasTop = screen.get() == top();
                    screen.pause().stop().destroy();
                    screens.remove(screen);
                    if (wasTop && !top().isFinishing()) {
                        cover(top(), false);
                    }
                }
            }
            Thread.sleep(50);
        }
        // The list is read and cleared under its own lock, so each request is printed once and
        // none is dropped between the read and the clear.
        synchronized (sent) {
            for (Request request : sent) {
                // Requests to the local server are not printed; others print as "sent to <url>:
                // name=value ...".
                if (!"127.0.0.1".equals(request.url().host())) {
                    StringBuilder fields = new StringBuilder("sent to " + request.url() + ":");
                    FormBody form = (FormBody) request.body(); // the client's requests are form POSTs
                    for (int i = 0; i < form.size(); i++) {
                        fields.append(' ').append(form.name(i)).append('=').append(form.value(i));
                    }
                    System.out.println(fields);
                }
            }
            sent.clear();
        }
        Activity top = top();
        WebView web = web();
        String url = web == null ? null : ((ShadowWebView) shadowOf(web)).getLastLoadedUrl();
        // Only http URLs are fetched: https and about: pages are skipped, and each pair of WebView
        // and URL is fetched once.
        if (url != null && url.startsWith("http://") && !page.equals(System.identityHashCode(web) + url)) {
            // fetched as the WebView would; its script does not run here
            page = System.identityHashCode(web) + url;
            InputStream in = new URL(url).openStream();
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            in.close();
            // Script blocks and tags are removed, then whitespace runs are collapsed: "<p>Hi
            // <b>there</b></p>" becomes "Hi there".
            System.out.println("page " + url + ":\n" + html.replaceAll("(?s)<script.*?</script>|<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        }
        // The snapshot always uses MainActivity's WebView URL and the latest toast, then adds each
        // window's texts in topmost-first order.
        StringBuilder now = new StringBuilder("webview: " + TestApp.webUrl(main) + "\n");
        now.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        for (View window : windows()) {
            // Only the top activity's decor view is labelled with its class name; dialogs and
            // float windows are labelled "window:".
            now.append(window == top.getWindow().getDecorView() ? "screen " + top.getClass().getSimpleName() + ":" : "window:");
            texts(window, now);
            now.append('\n');
        }
        if (!now.toString().equals(shown)) {
            System.out.print(now);
        }
        shown = now.toString();
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE along with its children. A
     * TextView prints [id=text], with the id only for app resources (package byte 0x7f); any other
     * clickable view with an app id prints [id], the name that "click" accepts.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) + "=" : "";
            out.append(" [").append(id).append(((TextView) view).getText()).append(']');
        } else if (view.hasOnClickListeners() && view.getId() >>> 24 == 0x7f) {
            out.append(" [").append(view.getResources().getResourceEntryName(view.getId())).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
