/*
 * Channel payment query callback: onPaySuccess carries nothing, and a failure carries a code and
 * message.
 */
package com.zensavia.ui.listener;

/**
 * 第三方渠道订单查询结果监听
 */
public interface ChannelPayQueryListener {
    void onPaySuccess();

    void onFailed(int errorCode, String errorMsg);
}
