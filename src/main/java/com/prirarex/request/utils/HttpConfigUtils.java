/*
 * Static shortcuts that each read one setting from the config held by the HttpRequest singleton.
 * Every call repeats the lookup through getInstance and getHttpConfig and keeps no copy, so a
 * replaced config is seen on the next call. The config must already be set on HttpRequest before
 * any of these getters is used.
 */
package com.prirarex.request.utils;

import android.content.Context;

import com.prirarex.request.HttpRequest;
import com.prirarex.request.config.RequestHandlerImpl;
import com.prirarex.request.listener.AddHeadersListener;
import com.prirarex.request.listener.AddParamsListener;
import com.prirarex.request.listener.AddUrlParamsListener;

import okhttp3.OkHttpClient;

/**
 * @Description： configuration utilities
 */
public class HttpConfigUtils {
    //get context
    public static Context getContext() {
        // The context comes from the same shared config as every other getter here.
        return HttpRequest.getInstance().getHttpConfig().getContext();
    }

    //isLogEnabled
    public static boolean isLogEnabled() {
        return HttpRequest.getInstance().getHttpConfig().isLogEnabled();
    }

    //get okhttpclient
    public static OkHttpClient getOkHttpClient() {
        return HttpRequest.getInstance().getHttpConfig().getOkHttpClient();
    }

    //get request handler
    public static RequestHandlerImpl getRequestHandler() {
        return HttpRequest.getInstance().getHttpConfig().getRequestHandler();
    }

    //get add headers listener
    public static AddHeadersListener getAddHeadersListener() {
        // The header, body param and URL param hooks are returned unchanged; callers decide
        // whether to invoke them.
        return HttpRequest.getInstance().getHttpConfig().getAddHeadersListener();
    }

    //get add params listener
    public static AddParamsListener getAddParamsListener() {
        return HttpRequest.getInstance().getHttpConfig().getAddParamsListener();
    }

    //get add url params listener
    public static AddUrlParamsListener getAddUrlParamsListener() {
        return HttpRequest.getInstance().getHttpConfig().getAddUrlParamsListener();
    }

    //get retry count
    public static int getRetryCount() {
        // Returned as stored, with no bounds applied here.
        return HttpRequest.getInstance().getHttpConfig().getRetryCount();
    }
}
