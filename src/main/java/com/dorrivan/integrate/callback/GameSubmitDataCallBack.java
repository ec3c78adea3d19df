/*
 * Submit result in three outcomes: success, failure, or cancel.
 */
package com.dorrivan.integrate.callback;

/**
 * 扩展数据提交结果回调
 */
public interface GameSubmitDataCallBack {
    void submitDataSuccess();
    void submitDataFail();
    void submitDataCancel();
}
