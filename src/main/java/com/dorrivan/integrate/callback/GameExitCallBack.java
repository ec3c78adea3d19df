/*
 * Tells the game whether the player confirmed or cancelled exiting.
 */
package com.dorrivan.integrate.callback;

/**
 * 退出结果回调
 */
public interface GameExitCallBack {
    void didExit();
    void cancelExit();
}
