/*
 * Delivers request outcomes to an OnHttpListener, posting each listener call through
 * HandlerUtils.runOnUiThread with a flag that the listener is non-null. Construction posts
 * onStart. A successful response is converted by the configured request handler into the
 * listener's generic type, then onSucceed and onEnd are posted. A non-success status posts onError
 * with the HTTP code. Transport failures pass through the handler's requestFail before onError and
 * onEnd are posted.
 */
package com.prirarex.request.callback;

import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.utils.CommonUtils;
import com.prirarex.request.utils.HandlerUtils;
import com.prirarex.request.utils.HttpConfigUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public final class NormalCallBack extends BaseCallBack {

    private Object mContext;

    private OnHttpListener mListener;

    public NormalCallBack(Object context, HttpCall httpCall, int retryCount, OnHttpListener listener) {
        super(httpCall, retryCount);
        mContext = context;
        mListener = listener;
        HandlerUtils.runOnUiThread(mListener != null, new Runnable() {

            @Override
            public void run() {
                mListener.onStart(getCall());
            }
        });
    }

    @Override
    protected final void onResponse(final Response response) {
        Type type = null;

        // The result type is read from the listener's class: for a class implementing
        // OnHttpListener<User> directly, the first type argument of its first generic interface
        // gives User; otherwise the generic superclass supplies it.
        if (mListener != null) {
            Type[] genericInterfaces = mListener.getClass().getGenericInterfaces();

            if (genericInterfaces != null && genericInterfaces.length > 0) {
                type = ((ParameterizedType) genericInterfaces[0]).getActualTypeArguments()[0];
            } else {
                type = ((ParameterizedType) mListener.getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
            }
        }

        // OkHttp counts status codes 200 to 299 as successful; anything else, such as 404, takes
        // the error branch.
        if (response.isSuccessful()) {

            // type stays null only when there is no listener, so the body is not converted at all.
            if (type == null) return;

            final Object result = HttpConfigUtils.getRequestHandler().requestSucceed(CommonUtils.getCheckContext(mContext), response, type);

            HandlerUtils.runOnUiThread(mListener != null, new Runnable() {

                @Override
                public void run() {
                    mListener.onSucceed(result);
                    mListener.onEnd(getCall());
                }
            });
        } else {

            HandlerUtils.runOnUiThread(mListener != null, new Runnable() {

                @Override
                public void run() {
                    // The status reason phrase becomes the exception message alongside the numeric
                    // code.
                    mListener.onError(response.code(), new Exception(response.message()));
                    mListener.onEnd(getCall());
                }
            });
        }
    }

    @Override
    protected final void onFailure(final Exception e) {
        final Exception exception = HttpConfigUtils.getRequestHandler().requestFail(CommonUtils.getCheckContext(mContext), e);
        HandlerUtils.runOnUiThread(mListener != null, new Runnable() {

            @Override
            public void run() {
                // -1 marks a failure that produced no HTTP status, keeping it apart from real
                // codes reported by the error branch.
                mListener.onError(-1, exception);
                mListener.onEnd(getCall());
            }

        });
    }
}
