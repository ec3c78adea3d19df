/*
 * Video ad events; unlike banner and insert callbacks it also has onAdComplete.
 */
package com.dorrivan.integrate.callback;

/**
 * 激励视频广告回调
 */
public interface DybVideoAdCallback {
    void onAdShow();
    void onAdClicked();
    void onAdFailed(String errorMsg);
    void onAdComplete();
    void onAdClosed(int method);
}
