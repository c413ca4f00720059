/*
 * Reports whether submitting role data succeeded, with a code and message on failure.
 */
package com.zensavia.sdk.core.listener;

/**
 * 提交角色数据监听
 */
public interface SubmitRoleInfoListener {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
