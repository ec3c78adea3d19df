/*
 * Real-name result: success gives the user type, failure a code and message.
 */
package com.dorrivan.integrate.callback;

/**
 * 实名注册结果回调
 */
public interface GameRealNameCallBack {
    void onSuccess(String userType);
    void onFail(int code, String msg);
}
