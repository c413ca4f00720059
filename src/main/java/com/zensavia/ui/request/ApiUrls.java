/*
 * Builds the SDK's endpoint and web page addresses as strings. Every getter except getGameLogUrl
 * appends a fixed relative path to the prefix from getBaseUrl, so changing that prefix moves all
 * of them at once. getGameLogUrl returns a fixed absolute address that ignores the prefix. The
 * class keeps no state besides the static override and does no network work itself.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;

/**
 * 接口地址
 */
public final class ApiUrls {

    /**
     * Override prefix: when it is non-empty, it replaces the configured prefix for every getter
     * built on getBaseUrl.
     */
    private static String baseUrl = "";

    /**
     * SDK base接口地址前缀
     */
    private static String getBaseUrl() {
        // Evaluated on each call, so the configured constants are read every time and not cached.
        // Paths are appended with no separator, so the prefix must end with a slash; for example,
        // "P/" plus "user/login" gives "P/user/login".
        if(!TextUtils.isEmpty(baseUrl)){
           return baseUrl;
        }
        // Falls back to the base address followed directly by its suffix, so any slash between the
        // two must come from the constants themselves.
        return SdkConstants.SDK_BASE_URL+ SdkConstants.SDK_BASE_SUFFIX_URL;
    }

    /**
     * 上报日志接口
     */
    public static String getGameLogUrl() {
        // An absolute address that depends on neither the override nor the configured base.
        return "https://log-server.example/gamelog/";
    }

    /**
     * 初始化接口
     */
    public static String getStartupUrl() {
        return getBaseUrl() + "system/startup";
    }

    /**
     * 登录接口
     */
    public static String getLoginUrl() {
        return getBaseUrl() + "user/login";
    }

    /**
     * 手机号注册接口
     */
    public static String getRegisterMobileUrl() {
        return getBaseUrl() + "user/registermobile";
    }

    /**
     * 发送短信接口
     */
    public static String getSmsSendUrl() {
        return getBaseUrl() + "sms/send";
    }

    /**
     * 一键注册接口
     */
    public static String getRegisterOneUrl() {
        return getBaseUrl() + "user/registerone";
    }

    /**
     * 普通账号注册
     */
    public static String getRegisterUrl() {
        return getBaseUrl() + "user/register";
    }

    /**
     * 角色信息接口
     */
    public static String getUpdateRoleInfoUrl() {
        return getBaseUrl() + "user/uproleinfo";
    }

    /**
     * 登出接口
     */
    public static String getLogoutUrl() {
        return getBaseUrl() + "user/logout";
    }

    /**
     * 查询手机号是否已注册接口
     */
    public static String getCheckHasMobileUrl() {
        return getBaseUrl() + "user/checkHasMobile";
    }

    /**
     * 模拟器检测接口
     */
    public static String getSimulatorUrl() {
        return getBaseUrl() + "system/simulator";
    }

    /**
     * 查询订单接口
     */
    public static String getQueryOrderUrl() {
        return getBaseUrl() + "pay/queryorder";
    }


    /**
     * 获取支付页面地址
     */
    public static String getSdkPayUrl() {
        return getBaseUrl() + "pay/sdkpay";
    }

    /**
     * 获取用户中心页面地址
     */
    public static String getWebUserUrl() {
        return getBaseUrl() + "web/user/index";
    }

    /**
     * 实名认证页面地址
     */
    public static String getIdentifyUrl() {
        return getBaseUrl() + "web/indentify/index";
    }

    /**
     * 论坛页面地址
     */
    public static String getBbsUrl() {
        return getBaseUrl() + "web/bbs/index";
    }

    /**
     * 礼包页面地址
     */
    public static String getGiftUrl() {
        return getBaseUrl() + "web/gift/index";
    }

    /**
     * 帮助页面地址
     */
    public static String getHelpUrl() {
        return getBaseUrl() + "web/help/index";
    }

    /**
     * 忘记密码页面地址
     */
    public static String getForgetPwdUrl() {
        return getBaseUrl() + "web/forgetpwd/index";
    }

    /**
     * 第三方渠道登录接口
     */
    public static String getChannelLoginUrl() {
        return getBaseUrl() + "user/loginchannel";
    }

    /**
     * 判断第三方 token登录是否有效
     */
    public static String getVerifyChannelLoginUrl() {
        return getBaseUrl() + "user/verifyloginchannel";
    }

    /**
     * 第三方登录是否支持充值
     */
    public static String getChannelPayFlagUrl() {
        return getBaseUrl() + "pay/getchannelpayflag";
    }

    /**
     * 查询第三方渠道订单
     */
    public static String getQueryChannelOrderUrl() {
        return getBaseUrl() + "pay/querychannelorder";
    }
}
