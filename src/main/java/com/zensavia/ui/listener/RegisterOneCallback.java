/*
 * One-tap registration callback: success passes the account bean, failure a code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.register.RegisterOneResultBean;

/**
 * 一键注册账号获取结果监听
 */
public interface RegisterOneCallback {
    void onSuccess(RegisterOneResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
