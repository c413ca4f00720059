/*
 * Payment page request body holding order info and role info side by side; the order object may
 * also carry its own roleinfo, which is set independently of this one.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 支付页面请求参数
 */
public class OrderPayRequestBean extends BaseRequestBean {

    private CustomPayParamBean orderinfo;
    private CustomRoleInfoBean roleinfo;

    public void setOrderinfo(CustomPayParamBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
