/*
 * Wraps a Call behind a reference that can be replaced, and forwards every Call method to
 * whichever call is current. setCall swaps the target. The field is volatile, so a cancel issued
 * from another thread reaches the latest call.
 */
package com.prirarex.request.mode;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/**
 * Holds the current call of a request; a retry swaps in its clone, so cancel reaches the one
 * that runs.
 */
public class HttpCall implements Call {

    private volatile Call mCall;

    public HttpCall(Call call) {
        mCall = call;
    }

    public void setCall(Call call) {
        mCall = call;
    }

    @Override
    public Request request() {
        return mCall.request();
    }

    @Override
    public Response execute() throws IOException {
        return mCall.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        mCall.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        mCall.cancel();
    }

    @Override
    public boolean isExecuted() {
        return mCall.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return mCall.timeout();
    }

    @Override
    public Call clone() {
        // Wraps a fresh clone of the current call in a new HttpCall, leaving this wrapper's target
        // unchanged.
        return new HttpCall(mCall.clone());
    }
}
