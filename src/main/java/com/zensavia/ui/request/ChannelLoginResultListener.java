/*
 * Handles the reply to a third-party channel login. On success it reads the channel source from
 * the shared HttpRequestManager.extraData and hands it, with the result bean, to
 * HttpRequestApi.dealLoginSuccess. On failure it reports a login failure to the game.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.listener.LoginListener;

public final class ChannelLoginResultListener implements LoginListener {

    private final HttpRequestManager api;

    public ChannelLoginResultListener(HttpRequestManager api) {
        this.api = api;
    }

    @Override
    public final void onSuccess(String userName, String password, LoginResultBean resultBean) {
        // userName and password are not used. Only the result bean and the extraData value reach
        // dealLoginSuccess.
        String userFrom = "";
        // userfrom is read from the shared extraData. When extraData is null or lacks the key, an
        // empty string is passed on.
        if(api.extraData != null && api.extraData.contains("userfrom")){
            userFrom = api.extraData.getString("userfrom");
        }
        HttpRequestApi.dealLoginSuccess(userFrom, resultBean);
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        ResultListenerHelper.loginFail(errorCode, errorMsg);
    }
}
