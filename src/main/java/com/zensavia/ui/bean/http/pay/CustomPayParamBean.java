/*
 * Order details for payment, held by OrderPayRequestBean and ChannelOrderPayRequestBean and able
 * to carry its own role info. Some fields have getters and setters, while product_count,
 * product_desc, exchange_rate and currency_name have setters only and can be read back only
 * reflectively. No field is validated: empty ids, negative counts or a null price are stored as
 * given.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 支付订单信息
 */
public class CustomPayParamBean {

    private String cp_order_id;
    /**
     * Boxed, so a price that was never set is null rather than 0, and unboxing it into a float
     * throws NullPointerException.
     */
    private Float product_price;
    /**
     * Unlike the boxed price, the primitive ints here and exchange_rate default to 0, so an unset
     * count cannot be told from an explicit 0.
     */
    private int product_count;
    private String product_id;
    private String product_name;
    private String product_desc;
    private int exchange_rate;
    private String currency_name;
    private String ext;
    private CustomRoleInfoBean roleinfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public Float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Float product_price) {
        this.product_price = product_price;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExchange_rate(int exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
