/*
 * Holds an order's id, money and product name, all as strings, set through setters and passed to
 * plugins with order events.
 */
package com.dorrivan.integrate.plugin;

/**
 * 告诉插件的订单信息
 */
public class PluginPayParams {
    private String orderId;
    private String productMoney;
    private String productName;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductMoney(String productMoney) {
        this.productMoney = productMoney;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
