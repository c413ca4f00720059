/*
 * Phone-number registration request: mobile, password, SMS code and type, plus an introducer. It
 * has setters only and no checks, so an empty code or malformed number is stored as given, and any
 * field left unset stays null.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 手机号注册请求参数
 */
public class RegisterMobileRequestBean extends BaseRequestBean {

    private String mobile;
    private String password;
    private String smscode;
    private String smstype;
    private String introducer;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }
}
