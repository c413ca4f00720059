/*
 * Reports logout success, or failure with a code and message.
 */
package com.zensavia.sdk.core.listener;

/**
 * 注销监听
 */
public interface LogoutListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
