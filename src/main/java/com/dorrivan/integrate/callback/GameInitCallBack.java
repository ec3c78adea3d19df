/*
 * Two-way init result with no details on either path.
 */
package com.dorrivan.integrate.callback;

/**
 * 初始化结果回调
 */
public interface GameInitCallBack {
    void initSuccess();
    void initFail();
}
