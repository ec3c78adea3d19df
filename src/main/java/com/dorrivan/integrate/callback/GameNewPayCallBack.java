/*
 * Adds a transaction-id notice to the three pay outcomes of GamePayCallBack.
 */
package com.dorrivan.integrate.callback;

/**
 * 支付结果回调，另带DYB交易流水号
 */
public interface GameNewPayCallBack extends GamePayCallBack {
    void payTransactionId(String transactionId);
}
