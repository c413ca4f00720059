/*
 * Acts as the single entry point of the request layer. One shared instance holds the HttpConfig
 * that the rest of the code reads. post() starts a form POST builder whose context object also
 * becomes the OkHttp tag, and cancelTag() walks the client's dispatcher to cancel every call
 * carrying that tag. Calling init() before the first getHttpConfig() makes the supplied config the
 * one in use; otherwise a default is built on first access and kept.
 */
package com.prirarex.request;

import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.request.PostRequest;
import com.prirarex.request.utils.HttpConfigUtils;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * 网络请求入口
 */
public class HttpRequest {

    /**
     * Created eagerly when the class loads, so getInstance() needs no locking.
     */
    private static final HttpRequest instance = new HttpRequest();

    private HttpConfig mHttpConfig;

    private HttpRequest() {
    }

    public static HttpRequest getInstance() {
        return instance;
    }

    /**
     * Replaces whatever config is stored, including a default that an earlier getHttpConfig()
     * built.
     */
    public void init(HttpConfig httpConfig) {
        mHttpConfig = httpConfig;
    }

    /**
     * Before init a default config (no context, HttpClientConfig's client) is built once.
     */
    public synchronized HttpConfig getHttpConfig() {
        if (mHttpConfig == null) {
            mHttpConfig = new HttpConfig.Builder().build(null);
        }
        return mHttpConfig;
    }

    /**
     * POST 请求，context 同时作为请求的 tag
     */
    public static PostRequest post(Object context) {
        return new PostRequest(context);
    }

    /**
     * 取消该 tag 下排队中和执行中的请求（重试的 clone 保留原请求的 tag）
     */
    public static void cancelTag(Object tag) {
        if (tag == null) return;
        // The dispatcher comes from the current config's client, so calls made on any other client
        // are not reached.
        Dispatcher dispatcher = HttpConfigUtils.getOkHttpClient().dispatcher();
        // Both lists are scanned, because a call still waiting for a dispatcher slot is queued
        // rather than running.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
