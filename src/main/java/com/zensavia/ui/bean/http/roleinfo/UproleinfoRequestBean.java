/*
 * Request body for submitting role info; it wraps one CustomRoleInfoBean reference that stays null
 * until set.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

/**
 * 角色信息提交请求参数
 */
public class UproleinfoRequestBean extends BaseRequestBean {

    private CustomRoleInfoBean roleinfo;

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
