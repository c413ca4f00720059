/*
 * Lazily created singleton that owns one OkHttpClient shared by callers of getInstance. Creating
 * the instance builds the client, so later calls return the same configured client.
 */
package com.prirarex.request.config;

import com.prirarex.request.interceptor.HttpLoggingInterceptor;
import com.prirarex.request.interceptor.HttpParamInterceptor;

import java.net.Proxy;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * 请求客户端配置
 */
public class HttpClientConfig {

    private static HttpClientConfig instance;

    /**
     * Applied in seconds to the connect, read and write timeouts.
     */
    private final int TIMEOUT = 30;// 默认超时时间30s
    private OkHttpClient okHttpClient;


    private HttpClientConfig() {
        okHttpClient = getOkHttpClient();
    }

    public static HttpClientConfig getInstance() {
        if (instance == null) {
            instance = new HttpClientConfig();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        // Builds only once. Interceptors run in the order added, so logging sees the request
        // before HttpParamInterceptor handles it. Only HTTP/1.1 is offered. OkHttp does not retry
        // connection failures itself, no proxy is used, and the system DNS resolves hosts.
        if (okHttpClient == null) {
            // 使用系统默认的证书与主机名校验
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .addInterceptor(new HttpParamInterceptor())
                    .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                    .retryOnConnectionFailure(false)
                    .proxy(Proxy.NO_PROXY)
                    .dns(Dns.SYSTEM)
                    .build();
        }
        return okHttpClient;
    }
}
