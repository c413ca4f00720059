/*
 * Channel order result adding two strings to ChannelBaseResultBean; getters only, so both are
 * filled reflectively and stay null if absent.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

/**
 * 第三方渠道下单返回结果
 */
public class ChannelOrderPayResultBean extends ChannelBaseResultBean {

    private String hd_order_id;
    private String hd_order_data;

    public String getHd_order_id() {
        return hd_order_id;
    }

    public String getHd_order_data() {
        return hd_order_data;
    }
}
