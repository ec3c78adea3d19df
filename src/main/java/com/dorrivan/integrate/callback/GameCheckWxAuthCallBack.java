/*
 * Auth check result; success carries a WxUserInfo, failure carries nothing.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.WxUserInfo;

/**
 * 微信授权检查结果回调
 */
public interface GameCheckWxAuthCallBack {
    void onSuccess(WxUserInfo wxUserInfo);
    void onFailed();
}
