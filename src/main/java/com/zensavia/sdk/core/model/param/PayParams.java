/*
 * Holds the data for one payment request: order, product, price and count, currency conversion, a
 * passthrough string and the paying role. Fields are set one at a time through setters and read
 * back unchanged. Nothing is validated, so a zero price or count and null strings are kept exactly
 * as given.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 支付参数
 */
public class PayParams {

    // 游戏订单号
    private String orderId;
    // 商品价格
    private float price;
    // 商品数量
    private int count;
    // 商品ID
    private String productId;
    // 商品名称
    private String productName;
    // 商品描述
    private String productDesc;
    // 兑换比例
    private int exchangeRate;
    // 货币名称
    private String currencyName;
    // 透传参数
    private String extension;
    // 角色信息
    private RoleInfoParams roleInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    /**
     * The price is a float, so decimal amounts such as 0.1 are stored only approximately.
     */
    public void setPrice(float price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    /**
     * No range check is made; zero or a negative rate is kept as given.
     */
    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public RoleInfoParams getRoleInfo() {
        return roleInfo;
    }

    /**
     * Stores the reference that was passed in, so later changes to that RoleInfoParams object show
     * up here too.
     */
    public void setRoleInfo(RoleInfoParams roleInfo) {
        this.roleInfo = roleInfo;
    }
}
