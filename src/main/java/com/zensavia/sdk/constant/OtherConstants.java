/*
 * Gathers fixed names used across the SDK: a shared log tag, the plugin proxy package name, the
 * SDK name, three config file names, folder names, log-tag suffixes numbered 1 to 10 by topic, and
 * manifest setting keys. Every field is final, unlike the mutable values in SdkConstants.
 */
package com.zensavia.sdk.constant;

/**
 * 其它 常量
 */
public class OtherConstants {

    /**
     * 其它
     */
    // 通用的 TAG
    public static final String LOG_TAG_SDK_INSERT_CHECK = "SDK接入自检测";
    // 插件代理包名
    public static final String PATH_PLUGIN_PROXY = "com.zensavia.sdk.plugin";
    // 插件名称
    public static final String SDK_NAME_DK = "zensavia";

    /**
     * 文件
     */
    // 支付配置
    public static final String FILE_DK_PAY_CONFIG = "dk_pay_config.json";
    // 配置
    public static final String FILE_DK_DEVELOPER_CONFIG = "dk_developer_config.properties";
    // 插件路径表
    public static final String FILE_DK_PLUGIN_CONFIG = "dk_plugin_config.xml";

    /**
     * 文件夹
     */
    // 文件夹 DX
    public static final String FOLDER_NAME_DX = "system_dxplay";
    /**
     * Each folder constant is paired by name with a child name below it: FOLDER_NAME_DX with
     * FOLDER_NAME_CHILD_DX, and FOLDER_NAME_DK with FOLDER_NAME_CHILD_DK.
     */
    public static final String FOLDER_NAME_CHILD_DX = "outdbName.db";
    // 文件夹 DK
    public static final String FOLDER_NAME_DK = "zensavia";
    public static final String FOLDER_NAME_CHILD_DK = "dk";

    /**
     * 日志
     */
    // 1
    public static final String LOG_TAG_CHILD_1 = "-application生命周期";
    // 2
    public static final String LOG_TAG_CHILD_2 = "-activity生命周期";
    // 3
    public static final String LOG_TAG_CHILD_3 = "-初始化";
    // 4 登录
    public static final String LOG_TAG_CHILD_4 = "-登录";
    // 5 支付
    public static final String LOG_TAG_CHILD_5 = "-支付";
    // 6 提交角色信息
    public static final String LOG_TAG_CHILD_6 = "-提交角色信息";
    // 7 登出
    public static final String LOG_TAG_CHILD_7 = "-登出";
    // 8 切换账号
    public static final String LOG_TAG_CHILD_8 = "-切换账号";
    // 9 退出游戏
    public static final String LOG_TAG_CHILD_9 = "-退出游戏";
    // 10 绑定手机号
    public static final String LOG_TAG_CHILD_10 = "-绑定手机号";

    /**
     * sdk manifest.xml 常量
     */
    public static final String FIELD_DK_SDK_BASE_URL = "DK_SDK_BASE_URL";
    /**
     * Each value is the literal key of a manifest setting, so the string, not the field name, is
     * what has to match the manifest entry.
     */
    public static final String FIELD_DK_SDK_FROM = "DK_SDK_FROM";
    public static final String FIELD_DK_LOGIC_CHANNEL = "DK_LOGIC_CHANNEL";
    public static final String FIELD_DK_CHANNEL = "DK_CHANNEL";
    public static final String FIELD_DK_APPID = "DK_APPID";
    public static final String FIELD_DK_CLIENTID = "DK_CLIENTID";
    public static final String FIELD_DK_CLIENTKEY = "DK_CLIENTKEY";
    public static final String FIELD_DK_APPKEY = "DK_APPKEY";
    /**
     * Most keys line up by suffix with SdkConstants fields, for example DK_SDK_REQUEST_TIMEOUT
     * with SDK_REQUEST_TIMEOUT, or DK_APPID with DK_APPID; this class itself does not link them.
     */
    public static final String FIELD_DK_APPLICATION_PROXY_NAME = "DK_APPLICATION_PROXY_NAME";
    public static final String FIELD_DK_SDK_LIST = "DK_SDK_LIST";
    public static final String FIELD_DK_SDK_PERMISSION = "DK_SDK_PERMISSION";
    public static final String FIELD_DK_SDK_PERMISSION_NAME = "DK_SDK_PERMISSION_NAME";
    public static final String FIELD_DK_SDK_PERMISSION_IGNORE = "DK_SDK_PERMISSION_IGNORE";
    public static final String FIELD_DK_SDK_PAY_SWITCH = "DK_SDK_PAY_SWITCH";
    public static final String FIELD_DK_SDK_DIRECT_LOGIN = "DK_SDK_DIRECT_LOGIN";
    public static final String FIELD_DK_SDK_QUICK_LOGIN = "DK_SDK_QUICK_LOGIN";
    public static final String FIELD_DK_SDK_REQUEST_TIMEOUT = "DK_SDK_REQUEST_TIMEOUT";
    public static final String FIELD_DK_SDK_TEST = "DK_SDK_TEST";
    public static final String FIELD_DK_SDK_TEST_PAY = "DK_SDK_TEST_PAY";
    /**
     * INDENTIFY is spelled the same way as in SdkConstants.SDK_SHOW_INDENTIFY, and the key string
     * must keep this spelling to match.
     */
    public static final String FIELD_DK_SDK_SHOW_INDENTIFY = "DK_SDK_SHOW_INDENTIFY";
    public static final String FIELD_DK_SDK_NEW_DBPATH_CHILD_NAME = "DK_SDK_NEW_DBPATH_CHILD_NAME";
    public static final String FIELD_DK_SDK_USE_NEW_DBPATH = "DK_SDK_USE_NEW_DBPATH";
    public static final String FIELD_DK_SDK_TEST_PAY_PRICE = "DK_SDK_TEST_PAY_PRICE";
    public static final String FIELD_DK_SDK_TEST_PAY_EXCHANGE_RATE = "DK_SDK_TEST_PAY_EXCHANGE_RATE";
    public static final String FIELD_DK_SDK_HELP_CONTACT = "DK_SDK_HELP_CONTACT";
    public static final String FIELD_DK_SDK_INIT_STARTUP_FAIL_NO_SKIP = "DK_SDK_INIT_STARTUP_FAIL_NO_SKIP";
    /**
     * Unlike the other keys, this string does not repeat the field name: the field says
     * SHOW_REGISTER_FIRST, but the key is DK_SDK_FIRST_SHOW_REGISTER.
     */
    public static final String FIELD_DK_SDK_SHOW_REGISTER_FIRST = "DK_SDK_FIRST_SHOW_REGISTER";
    public static final String FIELD_DK_SDK_OPEN_REGISTER_MOBILE = "DK_SDK_OPEN_REGISTER_MOBILE";
    public static final String FIELD_DK_SDK_REPACK = "DK_SDK_REPACK";
    public static final String FIELD_DK_SDK_SHOW_FLOAT = "DK_SDK_SHOW_FLOAT";
    /**
     * Only a Y key is defined for the floating ball.
     */
    public static final String FIELD_DK_SDK_SHOW_FLOAT_Y = "DK_SDK_SHOW_FLOAT_Y";
}
