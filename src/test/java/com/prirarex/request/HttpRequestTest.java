/*
 * These tests check the HttpRequest OkHttp wrapper against the GameServer and local sockets. They
 * cover typed bean delivery on the main thread, server codes and HTTP status, which failures are
 * retried, and cancelling by tag. setUp saves the app's HttpConfig and opens a socket that never
 * replies. tearDown re-inits with the saved config, closes the socket and resets the SDK. Recorder
 * captures what a listener hears in order, and post and await send requests and wait until every
 * recorder has seen its end.
 */
package com.prirarex.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Looper;

import com.brinodex.yj.MainActivity;
import com.brinodex.yj.TestApp;
import com.google.gson.Gson;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.OnHttpListener;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.bean.http.register.RegisterUserNameRequestBean;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.zensavia.ui.http.handler.SdkRequestHandler;
import com.zensavia.ui.listener.SmsCodeCallback;
import com.zensavia.ui.request.ApiUrls;
import com.zensavia.ui.request.HttpRequestManager;
import com.zensavia.ui.request.RequestParams;
import com.zensavia.ui.request.callback.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    /**
     * onlyTimeoutsAndDnsFailuresAreRetried installs its own client, so the app's config is kept
     * here for tearDown to restore.
     */
    private HttpConfig appConfig;
    private ServerSocket silent;

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        appConfig = HttpRequest.getInstance().getHttpConfig();
        // accepts connections (backlog) and never answers
        silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void tearDown() throws Exception {
        HttpRequest.getInstance().init(appConfig);
        silent.close();
        TestApp.reset();
    }

    @Test
    public void requestBringsTypedBeanToListenerOnMainThread() throws Exception {
        Recorder one = new Recorder();
        String url = ApiUrls.getRegisterOneUrl();
        // The empty anonymous subclass keeps RegisterOneResultBean in the class's generic
        // signature, where it can be read at run time. The recorder is both the wrapped listener
        // and the one post waits on.
        post(url, "{}", new HttpCallback<RegisterOneResultBean>(url, "{}", one) {
        }, one);
        RegisterOneResultBean account = (RegisterOneResultBean) one.result;
        assertEquals(Arrays.asList("start", "success", "end"), one.events);
        assertFalse(one.offMain);
        // The server generates the account, and its usernames start with "dk".
        assertTrue(account.getUsername().startsWith("dk"));

        // the server registers only with username and password in the form
        RegisterUserNameRequestBean bean = new RegisterUserNameRequestBean();
        bean.setUsername(account.getUsername());
        bean.setPassword(account.getPassword());
        Recorder reg = new Recorder();
        url = ApiUrls.getRegisterUrl();
        String json = new Gson().toJson(bean);
        post(url, json, new HttpCallback<RegisterResultBean>(url, json, reg) {
        }, reg);
        assertEquals(Arrays.asList("start", "success", "end"), reg.events);
        assertFalse(((RegisterResultBean) reg.result).getCp_user_token().isEmpty());
    }

    @Test
    public void serverErrorCodeAndHttpStatusReachOnError() throws Exception {
        // a server error code through the app's SMS request; its end closes the loading dialog
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is shown before the request so the test can check that the request's end
        // closes it; await waits for both the result and the closed dialog.
        LoadingDialogHelper.showLoadingDialog(activity, false);
        assertTrue(LoadingDialogHelper.isDialogShowing());
        final List<String> sms = new ArrayList<String>();
        // The empty phone number makes the server reply with code 400 and the message checked
        // below.
        HttpRequestManager.getInstance().sendSms(activity, "", "1", new SmsCodeCallback() {
            @Override
            public void onSuccess() {
                sms.add("success");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                sms.add(errorCode + " " + errorMsg);
            }
        });
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !sms.isEmpty() && !LoadingDialogHelper.isDialogShowing();
            }
        });
        assertEquals(Collections.singletonList("400 请输入正确的手机号"), sms);

        Recorder missing = new Recorder();
        // The path does not exist on the server, so the HTTP 404 status reaches onError as the
        // error code.
        post(SdkConstants.SDK_BASE_URL + SdkConstants.SDK_BASE_SUFFIX_URL + "no/such", "{}", missing, missing);
        assertEquals(Arrays.asList("start", "error", "end"), missing.events);
        assertEquals(404, missing.code);
    }

    @Test
    public void onlyTimeoutsAndDnsFailuresAreRetried() throws Exception {
        final List<String> attempts = Collections.synchronizedList(new ArrayList<String>());
        // The 300 ms read timeout makes the silent socket fail quickly. With
        // retryOnConnectionFailure off, OkHttp does not retry on its own, so every attempt
        // recorded comes from HttpRequest. The Dns rejects .invalid hosts without a lookup, and
        // the interceptor records host plus port for each attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .dns(new Dns() {
                    @Override
                    public List<InetAddress> lookup(String host) throws UnknownHostException {
                        if (host.endsWith(".invalid")) {
                            throw new UnknownHostException(host);
                        }
                        return Dns.SYSTEM.lookup(host);
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        attempts.add(chain.request().url().host() + chain.request().url().port());
                        return chain.proceed(chain.request());
                    }
                })
                .build();
        HttpRequest.getInstance().init(new HttpConfig.Builder().setHttpClient(client)
                .setRequestHandler(new SdkRequestHandler()).build(RuntimeEnvironment.getApplication()));
        // Opening and closing a socket leaves a port with nothing listening, so connecting to it
        // is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int refusedPort = closed.getLocalPort();
        closed.close();

        Recorder timeout = new Recorder(), dns = new Recorder(), refused = new Recorder();
        HttpRequest.post(null).url("http://127.0.0.1:" + silent.getLocalPort() + "/").retryCount(2).async(timeout);
        HttpRequest.post(null).url("http://dk.invalid/").retryCount(1).async(dns);
        HttpRequest.post(null).url("http://127.0.0.1:" + refusedPort + "/").retryCount(2).async(refused);
        await(timeout, dns, refused);

        // retryCount means extra attempts after the first. A timeout with retryCount(2) gives 3
        // attempts and a DNS failure with retryCount(1) gives 2, while a refused connection with
        // retryCount(2) gives 1 because it is not retried.
        assertEquals(3, Collections.frequency(attempts, "127.0.0.1" + silent.getLocalPort()));
        assertTrue(timeout.error instanceof SocketTimeoutException);
        // The URL has no port, so OkHttp reports the http default, 80.
        assertEquals(2, Collections.frequency(attempts, "dk.invalid80"));
        assertTrue(dns.error instanceof UnknownHostException);
        assertEquals(1, Collections.frequency(attempts, "127.0.0.1" + refusedPort));
        assertTrue(refused.error instanceof ConnectException);
        for (Recorder r : Arrays.asList(timeout, dns, refused)) {
            assertEquals(Arrays.asList("start", "error", "end"), r.events);
            // Every transport failure reaches onError with -1, since there was no HTTP status.
            assertEquals(-1, r.code);
        }
    }

    @Test
    public void destroyingSdkActivityCancelsOnlyItsCalls() throws Exception {
        MainActivity main = TestApp.launch();
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        Recorder mine = new Recorder(), other = new Recorder();
        Object otherTag = new Object();
        // Both calls go to the silent socket, so they stay in flight until cancelled. One is
        // tagged with the activity and the other with a plain object.
        HttpRequest.post(main).url(url).async(mine);
        HttpRequest.post(otherTag).url(url).async(other);
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return other.call != null;
            }
        });

        // Destroying the activity cancels only the calls tagged with it. mine ends with error -1,
        // while other has seen only its start until cancelTag cancels it explicitly.
        new Instrumentation().callActivityOnDestroy(main);
        await(mine);
        assertEquals(Arrays.asList("start", "error", "end"), mine.events);
        assertEquals(-1, mine.code);
        assertTrue(mine.call.isCanceled());
        assertFalse(other.call.isCanceled());
        assertEquals(Collections.singletonList("start"), other.events);
        HttpRequest.cancelTag(otherTag);
        assertTrue(other.call.isCanceled());
    }

    /** Posts the JSON's form fields with the app's client and waits for the listener's end. */
    private static void post(String url, String json, OnHttpListener listener, Recorder recorder) throws Exception {
        // RequestParams turns the JSON into form fields, and the application is used as the tag so
        // no activity's destruction cancels the call.
        HttpRequest.post(RuntimeEnvironment.getApplication()).url(url).params(new RequestParams(url, json).params)
                .async(listener);
        await(recorder);
    }

    private static void await(final Recorder... recorders) throws Exception {
        TestApp.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Recorder r : recorders) {
                    if (!r.events.contains("end")) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** What reaches a listener, in order, and whether any callback ran off the main thread. */
    static class Recorder implements OnHttpListener<Object> {
        final List<String> events = new ArrayList<String>();
        /**
         * This is volatile so a thread that reads it sees the value onStart wrote.
         */
        volatile Call call;
        Object result;
        int code;
        Exception error;
        boolean offMain;

        private void add(String event) {
            events.add(event);
            // The |= keeps the flag true once any callback has run off the main looper.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }

        @Override
        public void onStart(Call call) {
            this.call = call;
            add("start");
        }

        @Override
        public void onSucceed(Object result) {
            this.result = result;
            add("success");
        }

        @Override
        public void onError(int errorCode, Exception e) {
            code = errorCode;
            error = e;
            add("error");
        }

        @Override
        public void onEnd(Call call) {
            add("end");
        }
    }
}
