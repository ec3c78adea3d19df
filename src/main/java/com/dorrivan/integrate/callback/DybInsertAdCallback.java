/*
 * Interstitial ad events: show, click, failure with message, and close.
 */
package com.dorrivan.integrate.callback;

/**
 * 插屏广告回调
 */
public interface DybInsertAdCallback {
    void onAdShow();
    void onAdClicked();
    void onAdFailed(String errorMsg);
    void onAdClosed(int method);
}
