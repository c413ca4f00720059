/*
 * Role-info submit callback: success carries no data, and a failure carries a code and message.
 */
package com.zensavia.ui.listener;

/**
 * 角色信息提交结果监听
 */
public interface RoleInfoListener {
    void onRoleInfoSubmitted();

    void onFailed(int errorCode, String errorMsg);
}
