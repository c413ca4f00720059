/*
 * Order query result whose status string is filled reflectively and is otherwise null.
 */
package com.zensavia.ui.bean.http.pay;

/**
 * 订单查询返回结果
 */
public class QueryOrderResultBean {

    private String status;

    public String getStatus() {
        return status;
    }
}
