/*
 * Callback receiving the domain string the caller should use.
 */
package com.dorrivan.sdk.domain;

/**
 * 域名优化的结果：要使用的域名
 */
public interface DomainOptListener {
    void onOptDomain(String domain);
}
