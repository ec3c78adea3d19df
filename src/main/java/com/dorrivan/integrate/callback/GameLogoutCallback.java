/*
 * Single notification sent when the player has logged out.
 */
package com.dorrivan.integrate.callback;

/**
 * 登出结果回调
 */
public interface GameLogoutCallback {
    void onLogout();
}
