/*
 * Share result: success, failure, or cancel by the player.
 */
package com.dorrivan.integrate.callback;

/**
 * 分享结果回调
 */
public interface GameShareCallBack {
    void shareSuccess();
    void shareFail();
    void shareCancel();
}
