/*
 * Order query request holding one order id, which can be set but only read reflectively.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 订单查询请求参数
 */
public class QueryOrderRequestBean extends BaseRequestBean {

    private String order_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
