/*
 * A mutable holder of one order's details, filled through setters and read by PyManager, which
 * sends orderId, productId and money to the backend. Every field starts null, or 0 for count, and
 * no setter checks its value, so amounts stay strings in whatever format the caller gives.
 */
package com.dorrivan.integrate.bean;

/**
 * 支付参数
 */
public class PayParams {
    /**
     * Sent as orderId in the pay-ways request.
     */
    private String orderId;
    private String serverId;
    private String serverName;
    /**
     * roleId through roleParty describe the paying character; inside this class only toString
     * reads the last three.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleVIPLevel;
    private String roleBalance;
    private String roleParty;
    /**
     * Stored as given; nothing here converts money with it.
     */
    private String exchangeRate;
    /**
     * Kept as a string and sent unparsed in the pay-ways request, e.g. "6.00" goes out exactly so.
     */
    private String money;
    private String coinType;
    /**
     * Sent as productId in the pay-ways request.
     */
    private String productId;
    private String productName;
    private String productDesc;
    /**
     * The only numeric field; it prints as 0 when never set, while unset strings print as null.
     */
    private int count;
    /**
     * Passed through untouched; the accessors keep the lower-case letter after get and set, as
     * getrExInfo and setoExInfo.
     */
    private String rExInfo;
    private String oExInfo;
    private String channelProductId;
    private String channelProductPrice;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }


    public void setRoleVIPLevel(String roleVIPLevel) {
        this.roleVIPLevel = roleVIPLevel;
    }


    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }


    public void setRoleParty(String roleParty) {
        this.roleParty = roleParty;
    }


    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }


    public void setCoinType(String coinType) {
        this.coinType = coinType;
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


    public void setCount(int count) {
        this.count = count;
    }

    public String getrExInfo() {
        return rExInfo;
    }

    public void setrExInfo(String rExInfo) {
        this.rExInfo = rExInfo;
    }

    public String getoExInfo() {
        return oExInfo;
    }

    public void setoExInfo(String oExInfo) {
        this.oExInfo = oExInfo;
    }


    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }


    public void setChannelProductPrice(String channelProductPrice) {
        this.channelProductPrice = channelProductPrice;
    }

    /**
     * Lists all twenty fields in declaration order, unset ones as null, e.g. PayParams{orderId=A1,
     * serverId=null, ...}.
     */
    @Override
    public String toString() {
        return "PayParams{"
                + "orderId=" + orderId
                + ", serverId=" + serverId
                + ", serverName=" + serverName
                + ", roleId=" + roleId
                + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel
                + ", roleVIPLevel=" + roleVIPLevel
                + ", roleBalance=" + roleBalance
                + ", roleParty=" + roleParty
                + ", exchangeRate=" + exchangeRate
                + ", money=" + money
                + ", coinType=" + coinType
                + ", productId=" + productId
                + ", productName=" + productName
                + ", productDesc=" + productDesc
                + ", count=" + count
                + ", rExInfo=" + rExInfo
                + ", oExInfo=" + oExInfo
                + ", channelProductId=" + channelProductId
                + ", channelProductPrice=" + channelProductPrice
                + "}";
    }
}
