/*
 * SMS send request with a mobile and an SMS type, both write-only strings, stored unchecked and
 * null until set.
 */
package com.zensavia.ui.bean.http.sms;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 发送短信请求参数
 */
public class SmsSendRequestBean extends BaseRequestBean {

    private String mobile;
    private String smstype;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
