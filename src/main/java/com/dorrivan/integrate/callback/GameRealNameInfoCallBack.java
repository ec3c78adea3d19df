/*
 * Query result; here success, not failure, carries a code and message.
 */
package com.dorrivan.integrate.callback;

/**
 * 实名信息查询结果回调
 */
public interface GameRealNameInfoCallBack {
    void onSuccess(int code, String msg);
    void onFail();
}
