/*
 * Handles the channel order reply in one of three ways: status "1" tells the listener to switch
 * payment, a reply with an hd_order_id fills the caller's CustomData and reports success, and
 * anything else becomes an error. The CustomData is the object given to the constructor, so the
 * listener receives that same instance with the new keys added.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.ChannelOrderPayResultBean;
import com.zensavia.ui.listener.ChannelOrderPayListener;
import com.zensavia.ui.request.callback.HttpCallback;
import com.prirarex.request.listener.OnHttpListener;

public final class ChannelPayOrderCallback extends HttpCallback<ChannelOrderPayResultBean> {

    final ChannelOrderPayListener channelOrderPayListener;
    final CustomData customData;

    public ChannelPayOrderCallback(String url, String json, OnHttpListener onHttpListener, ChannelOrderPayListener channelOrderPayListener, CustomData customData) {
        super(url, json, onHttpListener);
        this.channelOrderPayListener = channelOrderPayListener;
        this.customData = customData;
    }

    @Override
    public void onSuccess(Object o) {
        ChannelOrderPayResultBean bean = (ChannelOrderPayResultBean) o;
        super.onSuccess(bean);
        if (bean != null) {
            // Only the exact string "1" switches payment; a null status or any other value falls
            // through to the order-id path.
            if ("1".equals(bean.getStatus())) {
                channelOrderPayListener.onSwitchPay();
                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSwitchPay");
            } else {
                // Without an order id, nothing is written to customData and the listener gets
                // onFailed with the parameter-error code.
                if (TextUtils.isEmpty(bean.getHd_order_id())) {
                    onError(ErrorCodeConstants.CODE_ERROR_PARAM, new Exception("参数错误"));
                    return;
                }
                customData.put("agentgame", SdkConstants.DK_AGENT);
                customData.put("hd_order_id", bean.getHd_order_id());
                // hd_order_data is optional; when it is null or empty, the key is left out rather
                // than stored blank.
                if (!TextUtils.isEmpty(bean.getHd_order_data())) {
                    customData.put("hd_order_data", bean.getHd_order_data());
                }
                channelOrderPayListener.onSuccess(customData);
                SdkLogUtils.i("HttpRequestApi", "channelPayOrder onSuccess");
            }
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception("数据为空"));
        }
    }

    @Override
    public void onError(int code, Exception e) {
        super.onError(code, e);
        channelOrderPayListener.onFailed(code, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "channelPayOrder onFailed");
    }
}
