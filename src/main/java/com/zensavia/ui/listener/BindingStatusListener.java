/*
 * Binding status callback: onStatusReceived carries no data, and a failure carries a code and
 * message.
 */
package com.zensavia.ui.listener;

/**
 * 绑定手机号状态查询结果监听
 */
public interface BindingStatusListener {
    void onStatusReceived();

    void onFailed(int errorCode, String errorMsg);
}
