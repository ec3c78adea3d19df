/*
 * Result of a parise action: success, failure or cancel.
 */
package com.dorrivan.integrate.callback;

/**
 * 点赞结果回调
 */
public interface GamePariseCallBack {
    void pariseSuccess();
    void pariseFail();
    void pariseCancel();
}
