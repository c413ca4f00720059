/*
 * Username registration request. Unlike the other request beans, password also has a getter, so
 * the value set can be read back; username and introducer are write-only and stay null if never
 * set.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 用户名注册请求参数
 */
public class RegisterUserNameRequestBean extends BaseRequestBean {

    private String username;
    private String password;
    private String introducer;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }
}
