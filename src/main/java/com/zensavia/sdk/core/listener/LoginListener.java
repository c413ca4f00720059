/*
 * Reports login success with UserInfo, a cancel, or a failure with a code and message.
 */
package com.zensavia.sdk.core.listener;

import com.zensavia.sdk.core.model.result.UserInfo;

/**
 * 登录监听
 */
public interface LoginListener {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(int errorCode, String errorMsg);
}
