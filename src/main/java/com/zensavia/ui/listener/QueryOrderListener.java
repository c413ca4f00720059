/*
 * Order query callback: success passes the result bean, failure a code and message.
 */
package com.zensavia.ui.listener;

import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;

/**
 * 订单查询结果监听
 */
public interface QueryOrderListener {
    void onSuccess(QueryOrderResultBean resultBean);

    void onFailed(int errorCode, String errorMsg);
}
