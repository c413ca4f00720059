/*
 * Holds the SDK's runtime settings and cached data as public static, non-final fields, so any code
 * can overwrite them and the values shown are only defaults until then. Identifiers and URLs start
 * empty, FROM starts as "3", the version fields start as "1" and "1.0.0", and the request timeout
 * starts as 60000. The test price and exchange rate start as 1.0 and 10. noticeInfo and deviceBean
 * have no initializer and stay null until set.
 */
package com.zensavia.sdk.constant;

import com.zensavia.ui.bean.base.DeviceBean;

/**
 * sdk内部 常量
 */
public class SdkConstants {

    /**
     * sdk
     */
    // sdk 请求路径
    public static String SDK_BASE_URL = "";
    // sdk 请求路径后缀
    public static String SDK_BASE_SUFFIX_URL = "";
    // 来源
    public static String FROM = "3";
    // RSA 公钥
    public static String RSA_PUBLIC_KEY = "";

    // 应用ID
    public static String DK_APPID = "";
    // 客户端ID
    public static String DK_CLIENTID = "";
    // 客户段key
    public static String DK_CLIENTKEY = "";
    // 应用key
    public static String DK_APPKEY = "";

    //代理商号
    public static String DK_AGENT = "";

    /**
     * 手机
     */
    // 包名
    public static String packageName = "";
    // 版本
    public static String versionCode = "1";
    // 版本名称
    public static String versionName = "1.0.0";
    // 用户 token
    public static String userToken = "";

    /**
     * sdk 属性
     */
    // 请求每一个超时时间
    public static int SDK_REQUEST_TIMEOUT = 60000;
    // sdk
    public static String SDK_VERSION = "zensavia-1.0.2";
    // 服务器时间差
    public static long SERVER_TIME_INTERVAL = 0L;
    // 用户来源
    public static String userfrom = "default";
    // 渠道ID
    public static String SDK_CHANNEL_ID = "0";
    // 渠道信息
    public static String SDK_CHANNEL_INFO = "";
    // 客服信息
    public static String SDK_HELP_CONTACT = "";
    // 权限
    public static String SDK_PERMISSION = "";
    // 权限名
    public static String SDK_PERMISSION_NAME = "";
    // 是否忽略权限问题
    public static boolean SDK_PERMISSION_IGNORE = false;
    // 支付开关
    public static boolean SDK_PAY_SWITCH = false;
    // 直接登录
    public static boolean SDK_DIRECT_LOGIN = false;
    // 快速登录
    public static boolean SDK_QUICK_LOGIN = false;
    // 测试
    public static boolean SDK_TEST = false;
    // 测试支付
    public static boolean SDK_TEST_PAY = false;
    // 新数据库路径子目录名
    public static String SDK_NEW_DBPATH_CHILD_NAME = "database";
    // 测试支付价格
    public static float SDK_TEST_PAY_PRICE = 1.0f;
    // 测试支付比例
    public static int SDK_TEST_PAY_EXCHANGE_RATE = 10;
    // 初始化启动失败时不跳过
    public static boolean SDK_INIT_STARTUP_FAIL_NO_SKIP = false;
    // 第一次显示注册界面
    public static boolean SDK_SHOW_REGISTER_FIRST = true;
    // 是否开启注册手机号
    public static boolean SDK_OPEN_REGISTER_MOBILE = false;
    // 是否重打包
    public static boolean SDK_REPACK = false;
    // 悬浮球是否默认显示
    public static boolean SDK_SHOW_FLOAT = true;
    /**
     * Separate from SDK_SHOW_FLOAT above; both start true, and nothing here keeps them in step.
     */
    public static boolean isShowFloat = true;
    /**
     * floatInitX and floatInitY start at 0 and 200, and OtherConstants defines a manifest key only
     * for the Y value.
     */
    public static int floatInitX = 0;
    public static int floatInitY = 200;

    // 是否展示实名身份信息
    public static boolean SDK_SHOW_INDENTIFY = false;
    // 是否使用新的数据库路径
    public static boolean SDK_USE_NEW_DBPATH = false;
    /**
     * 缓存
     */
    // 公告
    public static String noticeInfo;
    // DeviceBean
    public static DeviceBean deviceBean;

}
