/*
 * Holds the settings the request layer reads: context, log switch, OkHttp client, response
 * handler, the three add-listeners and a retry count. Only the Builder can create one, and there
 * are no setters, so a built config does not change afterwards. build() copies the builder's
 * values and fills in a default client and handler. The builder has no way to set the listeners or
 * the retry count, so they stay null and 0 in every built config.
 */
package com.prirarex.request.config;

import android.content.Context;

import com.prirarex.request.listener.AddHeadersListener;
import com.prirarex.request.listener.AddParamsListener;
import com.prirarex.request.listener.AddUrlParamsListener;

import okhttp3.OkHttpClient;

/**
 * 请求配置，由 Builder 创建
 */
public class HttpConfig {

    /**
     * May be null, since the default config is built with a null context.
     */
    private Context context;
    private boolean logEnabled;
    private OkHttpClient okHttpClient;
    /**
     * Turns raw responses into results; build() never leaves it null.
     */
    private RequestHandlerImpl requestHandler;
    private AddHeadersListener addHeadersListener;
    private AddParamsListener addParamsListener;
    private AddUrlParamsListener addUrlParamsListener;
    private int retryCount;

    private HttpConfig() {
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public RequestHandlerImpl getRequestHandler() {
        return requestHandler;
    }

    public AddHeadersListener getAddHeadersListener() {
        return addHeadersListener;
    }

    public AddParamsListener getAddParamsListener() {
        return addParamsListener;
    }

    public AddUrlParamsListener getAddUrlParamsListener() {
        return addUrlParamsListener;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Collects optional overrides; anything left unset is resolved only when build() runs.
     */
    public static class Builder {

        private boolean logEnabled;
        private OkHttpClient okHttpClient;
        private RequestHandlerImpl requestHandler;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setRequestHandler(RequestHandlerImpl requestHandler) {
            this.requestHandler = requestHandler;
            return this;
        }

        /**
         * Unset parts default to HttpClientConfig's client and a plain RequestHandlerImpl; no
         * config-level retry and no add-listeners.
         */
        public HttpConfig build(Context context) {
            // Each build() makes a new HttpConfig, so one Builder can produce several independent
            // configs.
            HttpConfig config = new HttpConfig();
            config.context = context;
            config.logEnabled = logEnabled;
            // The fallback client is fetched at build time, so a client set on the builder
            // afterwards does not affect configs already built.
            config.okHttpClient = okHttpClient != null ? okHttpClient : HttpClientConfig.getInstance().getOkHttpClient();
            // A fresh default handler is created for each build when none was supplied.
            config.requestHandler = requestHandler != null ? requestHandler : new RequestHandlerImpl();
            return config;
        }
    }
}
