/*
 * One-tap registration result with a username and a password, getters only, filled reflectively.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 一键注册返回结果
 */
public class RegisterOneResultBean {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
