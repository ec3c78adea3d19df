/*
 * Single callback telling the game to carry out an account switch.
 */
package com.dorrivan.integrate.callback;

/**
 * 账号切换回调
 */
public interface SDKSwitchCallBack {
    void doSwitch();
}
