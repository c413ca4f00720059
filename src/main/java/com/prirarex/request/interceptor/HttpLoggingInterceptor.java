/*
 * Logs each request and its response around chain.proceed at a chosen level of detail, and
 * measures the time spent in the rest of the chain. The level is volatile and copied into a local
 * once per call, so changing it mid-request cannot mix levels within one log entry. Output goes
 * through HttpPrintUtils, which checks the config's log switch again for every line.
 */
package com.prirarex.request.interceptor;

import com.prirarex.request.utils.HttpConfigUtils;
import com.prirarex.request.utils.HttpPrintUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 请求日志：BASIC 请求行与响应行，HEADERS 另加请求头，BODY 另加请求体与响应体。
 * Prints only when the config enables logging.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = this.level;
        // Logging needs both a level above NONE and the config switch on; otherwise the request
        // passes through untouched.
        if (level == Level.NONE || !HttpConfigUtils.isLogEnabled()) {
            return chain.proceed(request);
        }
        // The levels are cumulative: BODY sets both flags, HEADERS sets only logHeaders, and BASIC
        // sets neither.
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        HttpPrintUtils.i(TAG, "--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (logHeaders) {
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null) {
            // The body is written into a separate buffer only for printing; the network layer
            // calls writeTo again later, which works for bodies such as FormBody that can be
            // written more than once.
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            HttpPrintUtils.i(TAG, buffer.readUtf8());
        }

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            HttpPrintUtils.i(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // The time covers only proceed and the interceptors after this one, not the request
        // logging above.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        HttpPrintUtils.i(TAG, "<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && response.body() != null) {
            // peekBody copies at most 1 MiB without consuming the real body, so the caller can
            // still read it; a longer body prints cut off at that size.
            HttpPrintUtils.i(TAG, response.peekBody(1024 * 1024).string());
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            HttpPrintUtils.i(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }
}
