/*
 * Copies the app and client ids, the saved token and the shared device info into private fields at
 * construction. A bean built before login keeps the empty token; a later login does not update it.
 */
package com.zensavia.ui.bean.base;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.helper.SpHelper;

/**
 * 请求参数基类: the fields every request carries, filled when the bean is created.
 */
public class BaseRequestBean {

    private String appid;
    private String clientid;
    private String user_token;
    private DeviceBean device;

    public BaseRequestBean() {
        appid = SdkConstants.DK_APPID;
        clientid = SdkConstants.DK_CLIENTID;
        // 当前登录用户的token, empty when no one is logged in
        user_token = SpHelper.getString(SpHelper.SpKeys.DK_TOKEN, "");
        // This assigns a reference to the shared DeviceBean, so later changes to that object show
        // up in this request.
        device = SdkConstants.deviceBean;
    }
}
