package com.zensavia.sdk.constant;

/**
 * 插件
 */
public class PluginConstants {

    /**
     * 插件类型
     */
    // 默认
    public final static int PLUGIN_TYPE_DEFAULT = 0;
    // 账号
    public static final int PLUGIN_TYPE_USER = 1;
    // 支付
    public static final int PLUGIN_TYPE_PAY = 2;
    // 分享
    public static final int PLUGIN_TYPE_SHARE = 3;
    // 推送
    public static final int PLUGIN_TYPE_PUSH = 4;
    // 更新
    public static final int PLUGIN_TYPE_UPDATE = 5;
    // 广告
    public static final int PLUGIN_TYPE_ADS = 6;
    // 游戏
    public static final int PLUGIN_TYPE_GAME = 7;
    /**
     * Types 0 to 9 must stay distinct, since ZensaVia looks up plugins by this number; -1 stands for
     * no type.
     */
    public static final int PLUGIN_TYPE_JFPAY = 8;
    // 统计
    public static final int PLUGIN_TYPE_TRACK = 9;

    // 暂无插件类型
    public final static int PLUGIN_TYPE_NONE = -1;

    /**
     * 插件的方法名
     */
    // 初始化
    public static final String PLUGIN_METHOD_STARTUP = "startup";
    // 支付订单
    public static final String PLUGIN_METHOD_CHANNEL_PAY_ORDER = "channelPayOrder";
    // 支付
    public static final String PLUGIN_METHOD_CHANNEL_PAY = "channelPay";
    // 支付查询
    public static final String PLUGIN_METHOD_CHANNEL_PAY_QUERY = "channelPayQuery";
    // 登录
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN = "channelLogin";
    // 登录验证
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN_VERIFY = "channelLoginVerify";
    // 登录验证结果
    public static final String PLUGIN_METHOD_CHANNEL_LOGIN_VERIFY_RESULT = "channelLoginVerifyResult";
    // 绑定手机号
    public static final String PLUGIN_METHOD_BINDING_MOBILE = "bindingMobile";
    // 是否绑定手机号
    public static final String PLUGIN_METHOD_IS_BINDING_MOBILE = "isBindingMobile";
}
