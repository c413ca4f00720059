/*
 * Reports initialization success, or failure with a code and message.
 */
package com.zensavia.sdk.core.listener;

/**
 * 初始化监听
 */
public interface InitListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
