/*
 * Single callback fired when the user accepts the privacy agreement.
 */
package com.dorrivan.integrate.callback;

/**
 * 用户同意隐私协议回调
 */
public interface PrivacyAgreementListener {
    void onAgreePrivacy();
}
