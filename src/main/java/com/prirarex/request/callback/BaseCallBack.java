/*
 * Adapts OkHttp's Callback into two abstract hooks and adds retries for timeouts and unknown-host
 * errors. The raw response callback hands the response to the subclass hook, sends any exception
 * it throws to the failure hook, and always closes the response. The raw failure callback either
 * retries or reports the failure. A retry clones the call, stores the clone in the shared HttpCall
 * and enqueues it with this same callback instance, so the retry counter carries across attempts.
 */
package com.prirarex.request.callback;

import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.utils.HttpConfigUtils;
import com.prirarex.request.utils.HttpPrintUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseCallBack implements Callback {

    /**
     * Number of retries already made; it is never reset, so it counts across every clone enqueued
     * with this callback.
     */
    private int mCurrentRetryCount;

    private int mRetryCount;

    private HttpCall mHttpCall;

    public BaseCallBack(HttpCall httpCall, int retryCount) {
        mHttpCall = httpCall;
        mRetryCount = retryCount;
    }

    public HttpCall getCall() {
        return mHttpCall;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            onResponse(response);
        } catch (Exception e) {
            onFailure(e);
        } finally {
            response.close();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        boolean requestRet = false;
        // The loop body runs once: a break means retry, and falling through reports the failure.
        // The effective limit is the larger of the per-request and global counts; with 1 and 3,
        // retries happen at counts 0, 1 and 2.
        while (true) {
            if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
                if (mCurrentRetryCount < mRetryCount) {
                    requestRet = true;
                    mCurrentRetryCount++;
                    break;
                }

                if (mCurrentRetryCount < HttpConfigUtils.getRetryCount()) {
                    requestRet = true;
                    mCurrentRetryCount++;
                    break;
                }
            }

            onFailure(e);
            return;
        }
        if (requestRet && !call.isCanceled()) {
            retryRequest(call);
            return;
        }
        // 已取消的请求不再重试，按失败处理
        onFailure(e);
    }

    /**
     * 重试请求
     */
    private void retryRequest(Call call) {
        // A finished OkHttp Call cannot be enqueued again, so a clone is sent and recorded in the
        // HttpCall, letting holders of that HttpCall reach the live attempt.
        Call retryCall = call.clone();
        mHttpCall.setCall(retryCall);
        retryCall.enqueue(this);
        HttpPrintUtils.i("retryRequest", "当前重试次数：" + mCurrentRetryCount);
    }

    /**
     * 处理请求响应
     */
    protected abstract void onResponse(Response response);

    /**
     * 请求失败
     */
    protected abstract void onFailure(Exception e);
}
