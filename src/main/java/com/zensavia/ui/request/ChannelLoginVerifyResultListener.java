/*
 * Delivers the server's channel-login verification result. Success goes to the user plugin through
 * DkUser as a method call carrying CustomData, and failure goes to the game's login-failure
 * callback. Both paths write a log line under the HttpRequestManager tag.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.support.DkUser;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.listener.ChannelLoginVerifyListener;

/**
 * 第三方渠道登录-服务器验证结果返回监听回调
 */
public final class ChannelLoginVerifyResultListener implements ChannelLoginVerifyListener {

    private final HttpRequestManager api;

    public ChannelLoginVerifyResultListener(HttpRequestManager api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(ChannelBaseResultBean resultBean) {
        // The server message is passed under "verify_result" to the plugin method
        // "channelLoginVerifyResult". Both names must match what the user plugin reads.
        CustomData customData = new CustomData();
        // Only the message text of the result bean is forwarded, not the bean itself.
        customData.put("verify_result", resultBean.getMsg());
        DkUser.getInstance().invokeMethod("channelLoginVerifyResult", customData);
        // The log line is written after invokeMethod returns and shows the exact payload handed to
        // the plugin.
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify success：" + customData.toJSONString());
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        // A failed verification reaches the game as a login failure carrying the server's code and
        // message.
        ResultListenerHelper.loginFail(errorCode, errorMsg);
        // The failure log repeats the code and message that loginFail received.
        SdkLogUtils.i("HttpRequestManager", "channelLoginVerify fail：errorCode " + errorCode + " errorMsg " + errorMsg);
    }
}
