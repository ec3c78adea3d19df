/*
 * Keeps one process-wide record of a payment's appId, cpId, order number, money, pay params,
 * access key, sign and transaction number. Each setter overwrites only its own field. While a new
 * order is being filled in, fields not yet set still hold the previous order's values.
 */
package com.dorrivan.integrate.sdk;

import com.dorrivan.integrate.bean.PayParams;

/**
 * 最近一笔 vivo 订单的信息
 */
public class VivoPayInfoBean {
    private static VivoPayInfoBean instance;
    private String appId;
    private String cpId;
    private String cpOrderNum;
    private String money;
    private PayParams params;
    private String accessKey;
    private String sign;
    private String vivoTransNum;

    private VivoPayInfoBean() {
    }

    /**
     * Created on first call and shared by all callers.
     */
    public static VivoPayInfoBean getInstance() {
        if (instance == null) {
            instance = new VivoPayInfoBean();
        }
        return instance;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setCpOrderNum(String cpOrderNum) {
        this.cpOrderNum = cpOrderNum;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setParams(PayParams params) {
        this.params = params;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVivoTransNum(String vivoTransNum) {
        this.vivoTransNum = vivoTransNum;
    }
}
