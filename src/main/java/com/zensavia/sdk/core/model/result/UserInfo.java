/*
 * Record of the logged-in user, handed to LoginListener.onSuccess. Its fields are public and are
 * read and written directly, with no accessors, defaults or checks.
 */
package com.zensavia.sdk.core.model.result;

/**
 * 登录用户信息
 */
public class UserInfo {

    public String userToken;
    public String userId;
    // 是否第三方登录
    public boolean isLoginMode;
    public boolean isBindingMobile;
    public boolean isNeedRealName;
    public String userfrom;
    public String nickname;
    public String portrait;
    public String sex;
    public String city;
    public String province;
    public String country;
    public String birthdate;

    @Override
    public String toString() {
        // Lists all thirteen fields in declaration order and wraps string values in single quotes.
        return "UserInfo{" +
                "userToken='" + userToken + '\'' +
                ", userId='" + userId + '\'' +
                ", isLoginMode=" + isLoginMode +
                ", isBindingMobile=" + isBindingMobile +
                ", isNeedRealName=" + isNeedRealName +
                ", userfrom='" + userfrom + '\'' +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", sex='" + sex + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", birthdate='" + birthdate + '\'' +
                '}';
    }
}
