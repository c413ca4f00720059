/*
 * Gathers a URL, parameters and a retry count, then async() builds a form-encoded POST. It wraps
 * the OkHttp call in an HttpCall and enqueues it with a NormalCallBack that is given the context,
 * the wrapper, the retry count and the listener. The context object serves both as the request tag
 * that cancelTag matches and as the value passed to the callback. The setters can be called in any
 * order but must come before async().
 */
package com.prirarex.request.request;

import com.prirarex.request.callback.NormalCallBack;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.mode.HttpParams;
import com.prirarex.request.utils.HttpConfigUtils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * 表单 POST 请求
 */
public class PostRequest {

    private final Object mContext;

    private String mUrl;

    private HttpParams mParams;

    private int mRetryCount;

    public PostRequest(Object context) {
        mContext = context;
    }

    public PostRequest url(String url) {
        mUrl = url;
        return this;
    }

    public PostRequest params(HttpParams params) {
        mParams = params;
        return this;
    }

    /**
     * 超时或 DNS 失败时的重试次数，默认 0
     */
    public PostRequest retryCount(int retryCount) {
        mRetryCount = retryCount;
        return this;
    }

    /**
     * Sends the request; with a null listener it is sent and nobody is told the outcome.
     */
    public void async(OnHttpListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        if (mParams != null) {
            for (Map.Entry<String, String> entry : mParams.getParams().entrySet()) {
                // FormBody takes no null value
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // Request.Builder.url throws on a null or malformed URL, and it does so on the caller's
        // thread before anything is enqueued.
        Request request = new Request.Builder()
                .url(mUrl)
                .post(body.build())
                .tag(mContext)
                .build();
        // The client is read from the current config at send time, so a config installed later
        // applies to later sends.
        HttpCall httpCall = new HttpCall(HttpConfigUtils.getOkHttpClient().newCall(request));
        NormalCallBack callBack = new NormalCallBack(mContext, httpCall, mRetryCount, listener);
        httpCall.enqueue(callBack);
    }
}
