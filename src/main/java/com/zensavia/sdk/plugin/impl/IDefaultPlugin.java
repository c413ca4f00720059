/*
 * Declares the default plugin's account and pay operations, each taking a CustomData, on top of
 * IPlugin's name-based dispatch.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 默认插件
 */
public interface IDefaultPlugin extends IPlugin {

    void login(CustomData customData);

    void logout(CustomData customData);

    void switchAccount(CustomData customData);

    void submitRoleInfo(CustomData customData);

    void pay(CustomData customData);
}
