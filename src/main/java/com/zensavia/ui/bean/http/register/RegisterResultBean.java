/*
 * Registration result with token, id, mobile and idcard strings; it has getters only, so values
 * come from reflective parsing. LoginResultBean extends it, so login results carry these same
 * fields.
 */
package com.zensavia.ui.bean.http.register;

/**
 * 注册返回结果
 */
public class RegisterResultBean {

    private String cp_user_token;
    private String mem_id;
    private String id;
    private String mobile;
    private String idcard;

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIdcard() {
        return idcard;
    }
}
