/*
 * Reports success, or failure with an error code and message.
 */
package com.zensavia.sdk.core.listener;

/**
 * 是否绑定手机号监听
 */
public interface BindingMobileListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
