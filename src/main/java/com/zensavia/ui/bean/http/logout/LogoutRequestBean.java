/*
 * Logout request body with a single int type, which is 0 unless setType is called.
 */
package com.zensavia.ui.bean.http.logout;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 登出请求参数
 */
public class LogoutRequestBean extends BaseRequestBean {

    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
