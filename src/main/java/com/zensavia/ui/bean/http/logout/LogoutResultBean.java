package com.zensavia.ui.bean.http.logout;

/**
 * 登出返回结果
 */
public class LogoutResultBean {
}
