/*
 * Reports account switch success, or failure with a code and message.
 */
package com.zensavia.sdk.core.listener;

/**
 * 切换账号监听
 */
public interface SwitchAccountListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
