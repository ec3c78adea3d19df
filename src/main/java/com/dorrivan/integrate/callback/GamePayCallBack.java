/*
 * Three pay outcomes; SimulateDialog's buttons send paySuccess and payCancel.
 */
package com.dorrivan.integrate.callback;

/**
 * 支付结果回调
 */
public interface GamePayCallBack {
    void paySuccess();
    void payFail();
    void payCancel();
}
