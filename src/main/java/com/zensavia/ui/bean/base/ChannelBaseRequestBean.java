/*
 * Adds a channel_data field, settable only through its setter, to the common request fields.
 */
package com.zensavia.ui.bean.base;

/**
 * 渠道请求参数基类
 */
public class ChannelBaseRequestBean extends BaseRequestBean {

    private String channel_data;

    public void setChannel_data(String channel_data) {
        this.channel_data = channel_data;
    }
}
