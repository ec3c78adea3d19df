/*
 * Three outcomes the game receives: enter anti-addiction, verified, or failed.
 */
package com.dorrivan.integrate.callback;

/**
 * 防沉迷结果回调
 */
public interface GameAntiAddictionCallBack {
    void doAntiAddiction();
    void onVerifiedSucc();
    void onFail();
}
