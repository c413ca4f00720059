/*
 * Serves as the base callback for the HTTP library. It wraps an optional OnHttpListener, forwards
 * each lifecycle event to it, and splits the library's success into either a real result or a
 * server error. The request URL and JSON body are kept for subclasses and for the error log.
 */
package com.zensavia.ui.request.callback;

import com.prirarex.request.listener.OnHttpListener;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.http.handler.SdkRequestHandler;

import okhttp3.Call;

/**
 * 接口回调基类。T is the bean the reply's data becomes, so each handler names it in its extends
 * or new line. onStart, onSuccess, onError and onEnd reach the wrapped listener.
 */
public class HttpCallback<T> implements OnHttpListener<T> {

    private static final String TAG = "HttpCallback";

    protected final String url;
    protected final String json;
    /**
     * This listener may be null. Every forwarding method checks for that, so without a listener
     * only the error log remains.
     */
    protected final OnHttpListener onHttpListener;

    public HttpCallback(String url, String json, OnHttpListener onHttpListener) {
        this.url = url;
        this.json = json;
        this.onHttpListener = onHttpListener;
    }

    @Override
    public void onStart(Call call) {
        if (onHttpListener != null) {
            onHttpListener.onStart(call);
        }
    }

    /**
     * A server error code from SdkRequestHandler becomes onError(code, msg); anything else goes to
     * onSuccess.
     */
    @Override
    public void onSucceed(T result) {
        if (result instanceof SdkRequestHandler.ServerError) {
            SdkRequestHandler.ServerError error = (SdkRequestHandler.ServerError) result;
            // The server's msg becomes the exception message, which HttpRequestManager.onError
            // shows in its dialogs. The error then follows the same path as a transport error.
            onError(error.code, new Exception(error.msg));
        } else {
            onSuccess(result);
        }
    }

    /**
     * 请求成功，子类先调用 super.onSuccess 再处理结果
     */
    @SuppressWarnings("unchecked")
    public void onSuccess(Object result) {
        if (onHttpListener != null) {
            // With HttpRequestManager as the listener, this forward has no effect, because its
            // onSucceed is empty.
            onHttpListener.onSucceed(result);
        }
    }

    @Override
    public void onError(int code, Exception e) {
        // Only the code and URL are logged, not the request body or the exception text.
        SdkLogUtils.i(TAG, "onError " + code + " : " + url);
        if (onHttpListener != null) {
            onHttpListener.onError(code, e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (onHttpListener != null) {
            onHttpListener.onEnd(call);
        }
    }
}
