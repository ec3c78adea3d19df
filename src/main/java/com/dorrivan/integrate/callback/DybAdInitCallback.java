/*
 * Reports whether ad initialisation finished, with an error message on failure.
 */
package com.dorrivan.integrate.callback;

/**
 * 广告初始化结果回调
 */
public interface DybAdInitCallback {
    void onSuccess();
    void onFail(String errorMsg);
}
