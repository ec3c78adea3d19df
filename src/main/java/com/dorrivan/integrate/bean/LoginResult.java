/*
 * Immutable pair of the backend user id and session token, built by UserManager after a successful
 * login.
 */
package com.dorrivan.integrate.bean;

/**
 * 登录结果：DYB 后台的用户id和会话token
 */
public class LoginResult {
    private final String userId;
    private final String token;

    public LoginResult(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
