/*
 * Login result that adds seven profile strings to every field inherited from RegisterResultBean.
 * It has only getters and no constructor, so its values come from reflective parsing, such as the
 * Gson fromJson step in SdkRequestHandler, and any field the response lacks stays null.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.http.register.RegisterResultBean;

/**
 * 登录返回结果：注册结果的账号字段加上用户资料
 */
public class LoginResultBean extends RegisterResultBean {

    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getYear() {
        return year;
    }
}
