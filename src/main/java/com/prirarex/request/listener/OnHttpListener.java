/*
 * Callback set for one request; T is the type the response handler parses the body into.
 */
package com.prirarex.request.listener;

import okhttp3.Call;

/**
 * 请求回调，均在主线程；onSucceed 与 onError 只回调其一，之后 onEnd
 */
public interface OnHttpListener<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onError(int errorCode, Exception e);

    void onEnd(Call call);
}
