/*
 * Banner ad events; a close carries an int method value.
 */
package com.dorrivan.integrate.callback;

/**
 * 横幅广告回调
 */
public interface DybBannerAdCallback {
    void onAdShow();
    void onAdClicked();
    void onAdFailed(String errorMsg);
    void onAdClosed(int method);
}
