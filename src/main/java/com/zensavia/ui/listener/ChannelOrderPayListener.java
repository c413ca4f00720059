/*
 * Channel order callback with three outcomes: success with CustomData, onSwitchPay with no data,
 * or failure.
 */
package com.zensavia.ui.listener;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 第三方渠道下单结果监听
 */
public interface ChannelOrderPayListener {
    void onSuccess(CustomData customData);

    void onSwitchPay();

    void onFailed(int errorCode, String errorMsg);
}
