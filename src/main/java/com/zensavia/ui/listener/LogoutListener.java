/*
 * Logout callback: success carries nothing, and a failure carries a code and message.
 */
package com.zensavia.ui.listener;

/**
 * 登出结果监听
 */
public interface LogoutListener {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
