/*
 * Reports payment success, failure with a code and message, or a cancel.
 */
package com.zensavia.sdk.core.listener;

/**
 * 支付监听
 */
public interface PayListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);

    void onCancel();
}
