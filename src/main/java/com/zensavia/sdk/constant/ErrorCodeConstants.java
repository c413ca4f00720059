/*
 * Holds the SDK's numeric result codes, most paired with a Chinese message, in four groups. These
 * are plugin init states 0 to 2, request-handling codes -101 to -107, channel-login codes -108 and
 * -109, and positive game-side codes.
 */
package com.zensavia.sdk.constant;

/**
 * 错误码
 */
public class ErrorCodeConstants {

    /**
     * 1 - 插件初始化
     */
    // sdk 初始化
    public static final int PLUGIN_INIT_UN = 0;
    /**
     * Init states run 0, 1, 2; UMTrackInit reports its plugin with PLUGIN_INIT_SUCCESS.
     */
    public static final String PLUGIN_INIT_UN_MSG = "SDK未初始化";
    public static final int PLUGIN_INIT_SUCCESS = 1;
    public static final String PLUGIN_INIT_SUCCESS_MSG = "SDK初始化成功";
    public static final int PLUGIN_INIT_FAIL = 2;
    public static final String PLUGIN_INIT_FAIL_MSG = "SDK初始化失败";

    /**
     * 2 - 请求结果处理
     */
    public static final int CODE_ERROR_EXCEPTION_DEAL = -101;
    /**
     * Each message string follows the code it belongs to; CODE_ERROR_CHECK_NO_INSTANCEOF is paired
     * with TIPS_ERROR_FAIL, even though their names differ.
     */
    public static final String TIPS_ERROR_DEAL = "结果处理异常";
    public static final int CODE_ERROR_CHECK_NO_INSTANCEOF = -102;
    public static final String TIPS_ERROR_FAIL = "请求失败";
    public static final int CODE_ERROR_VERIFY_KEY = -103;
    public static final String TIPS_ERROR_VERIFY = "验签失败";
    public static final int CODE_ERROR_DATA_EMPTY = -104;
    public static final String TIPS_ERROR_DATA_EMPTY = "数据为空";
    public static final int CODE_ERROR_QUERY_TIMEOUT = -105;
    public static final String TIPS_ERROR_QUERY_TIMEOUT = "查询超时";
    public static final int CODE_ERROR_PAY_FAIL = -106;
    public static final String TIPS_ERROR_PAY_FAIL = "支付失败";
    /**
     * No two codes in this class share a value: the request codes run -101 to -107, and the login
     * codes continue at -108, so a new code must avoid numbers already taken.
     */
    public static final int CODE_ERROR_PARAM = -107;
    public static final String TIPS_ERROR_PARAM = "参数错误";

    /**
     * 3 - 渠道登录
     */
    public static final int CODE_ERROR_CHANNEL_LOGIN_VERIFY_FAIL = -108;
    public static final String TIPS_ERROR_CHANNEL_LOGIN_VERIFY_FAIL = "第三方登录验证失败";
    public static final int CODE_ERROR_CHANNEL_LOGIN_FAIL = -109;
    public static final String TIPS_ERROR_CHANNEL_LOGIN_FAIL = "第三方登录失败";


    /**
     * 4 - 游戏内部错误码
     */
    public static final int CODE_ERROR_EMERGENCY = 600;
    // 防沉迷
    public static final int CODE_ERROR_INDULGE = 409;
    // session 失效
    public static final int CODE_ERROR_SESSION = 1002;
}
