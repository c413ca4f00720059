/*
 * Role details held by reference in OrderPayRequestBean, ChannelOrderPayRequestBean,
 * CustomPayParamBean and UproleinfoRequestBean. Every field has a getter and a setter with no
 * checks, so callers read back exactly what they set, and the same instance can sit in several
 * beans at once.
 */
package com.zensavia.ui.bean.http.roleinfo;

/**
 * 角色信息
 */
public class CustomRoleInfoBean {

    /**
     * Numbers are boxed, so an unset role_type, role_level or role_vip stays null rather than 0,
     * and unboxing one throws NullPointerException.
     */
    private Integer role_type;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String party_name;
    private Integer role_level;
    private Integer role_vip;
    /**
     * Boxed Float as well, so a balance that was never set is null.
     */
    private Float role_balence;
    /**
     * Both times are plain strings; no format is parsed or enforced.
     */
    private String rolelevel_ctime;
    private String rolelevel_mtime;

    public Integer getRole_type() {
        return role_type;
    }

    public void setRole_type(Integer role_type) {
        this.role_type = role_type;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getParty_name() {
        return party_name;
    }

    public void setParty_name(String party_name) {
        this.party_name = party_name;
    }

    public Integer getRole_level() {
        return role_level;
    }

    public void setRole_level(Integer role_level) {
        this.role_level = role_level;
    }

    public Integer getRole_vip() {
        return role_vip;
    }

    public void setRole_vip(Integer role_vip) {
        this.role_vip = role_vip;
    }

    public Float getRole_balence() {
        return role_balence;
    }

    public void setRole_balence(Float role_balence) {
        this.role_balence = role_balence;
    }

    public String getRolelevel_ctime() {
        return rolelevel_ctime;
    }

    public void setRolelevel_ctime(String rolelevel_ctime) {
        this.rolelevel_ctime = rolelevel_ctime;
    }

    public String getRolelevel_mtime() {
        return rolelevel_mtime;
    }

    public void setRolelevel_mtime(String rolelevel_mtime) {
        this.rolelevel_mtime = rolelevel_mtime;
    }
}
