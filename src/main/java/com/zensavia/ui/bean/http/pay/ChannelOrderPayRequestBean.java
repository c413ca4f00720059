/*
 * Channel order or query request body that pairs an order object with role info. The two are set
 * separately, and CustomPayParamBean also has its own roleinfo, so nothing keeps them the same.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 第三方渠道下单/查询请求参数
 */
public class ChannelOrderPayRequestBean extends ChannelBaseRequestBean {

    private CustomPayParamBean hd_orderinfo;
    private CustomRoleInfoBean hd_roleinfo;

    public void setHd_orderinfo(CustomPayParamBean hd_orderinfo) {
        this.hd_orderinfo = hd_orderinfo;
    }

    public void setHd_roleinfo(CustomRoleInfoBean hd_roleinfo) {
        this.hd_roleinfo = hd_roleinfo;
    }
}
