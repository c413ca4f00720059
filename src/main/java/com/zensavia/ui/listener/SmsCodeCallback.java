/*
 * SMS code callback: success carries no data, and a failure carries a code and message.
 */
package com.zensavia.ui.listener;

/**
 * 短信验证码发送结果监听
 */
public interface SmsCodeCallback {
    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
