/*
 * Registration callback giving username, password and RegisterResultBean on success, or an error.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * 注册结果监听
 */
public interface RegisterCallback {
    void onSuccess(String username, String password, RegisterResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
