/*
 * Login callback giving username, password and the parsed result on success, or a code and
 * message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.login.LoginResultBean;

/**
 * 账号登录结果监听
 */
public interface LoginListener {
    void onSuccess(String username, String password, LoginResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
