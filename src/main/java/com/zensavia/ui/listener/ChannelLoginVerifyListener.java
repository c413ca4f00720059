/*
 * Channel login verify callback: success hands over the channel base result, failure a code and
 * message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

/**
 * 第三方渠道登录验证结果监听
 */
public interface ChannelLoginVerifyListener {
    void onSuccess(ChannelBaseResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
