/*
 * Login result; success carries the user id and token in LoginResult.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.LoginResult;

/**
 * 登录结果回调
 */
public interface GameLoginCallBack {
    void loginSuccess(LoginResult loginResult);
    void loginFail();
}
