/*
 * Holds the status and msg of a channel request's response; the fields have getters only.
 */
package com.zensavia.ui.bean.base;

/**
 * 渠道请求返回基类
 */
public class ChannelBaseResultBean {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
