/*
 * Role data upload result with success and failure only.
 */
package com.dorrivan.integrate.callback;

/**
 * 角色数据上传结果回调
 */
public interface GameSetDataBack {
    void setDataSuccess();
    void setDataFail();
}
