/*
 * Request body for logging in through a third-party channel, carrying identity, token, profile and
 * referral strings on top of whatever ChannelBaseRequestBean holds. Every field is a String with
 * its own setter, no getter and no checks, so values are kept exactly as given and unset ones stay
 * null.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

/**
 * 第三方渠道登录请求参数
 */
public class ThirdLoginRequestBean extends ChannelBaseRequestBean {

    private String openid;
    private String access_token;
    private String nickname;
    private String head_img;
    /**
     * Kept as text: no date format is parsed or checked here, so whatever string the caller passes
     * is what the bean holds.
     */
    private String expires_date;
    private String userfrom;
    private String introducer;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setExpires_date(String expires_date) {
        this.expires_date = expires_date;
    }

    public void setUserfrom(String userfrom) {
        this.userfrom = userfrom;
    }

    public void setIntroducer(String introducer) {
        this.introducer = introducer;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
