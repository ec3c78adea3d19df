/*
 * Abstract base for a channel's pay adapter: pay is required, while qzonePay and expandablePay
 * default to empty so channels without them need no code.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.bean.PayParams;

import java.util.HashMap;

/**
 * 渠道支付组件的基类
 */
public abstract class DYBPayAdapter {
    public DYBPayAdapter(Activity activity) {
    }

    public abstract void pay(Activity activity, PayParams params);

    /**
     * QQ空间支付，渠道不支持时什么也不做
     */
    public void qzonePay(Activity activity, String serviceId, String roleId) {
    }

    /**
     * 蓄水池支付，渠道不支持时什么也不做
     */
    public void expandablePay(Activity activity, HashMap<String, String> params) {
    }
}
