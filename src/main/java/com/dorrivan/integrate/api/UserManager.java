/*
 * A singleton that trades a channel login token for a backend user: login posts it to api/login,
 * keeps the returned user id, new-user flag and extension for the getters, and reports the result
 * through SDKHelper. Before any successful login the getters give an empty id, false and an empty
 * extension.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用渠道的登录token换取DYB用户
 */
public class UserManager {
    private static UserManager instance;
    private String userId = "";
    private boolean register;
    private String extension = "";

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Posts the channel's token; the backend's user goes to the game through SDKHelper, a fault or
     * a refusal as loginFail. A refusal for a confined device, IP or account also confines the SDK.
     */
    public void login(String token, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        UploadServer.post("api/login", params, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                SDKHelper.loginFail();
            }

            @Override
            public void onComplete(String response, Object custom) {
                try {
                    JSONObject json = new JSONObject(response);
                    // A missing code or a non-JSON body throws JSONException and ends in loginFail
                    // below.
                    int code = json.getInt("code");
                    if (code != 200) {
                        LogUtil.e("login refused: " + response);
                        if (code == ConstantUtil.ACCESS_CONFINE_DEVICE_NO || code == ConstantUtil.ACCESS_CONFINE_IP_ADDRESS
                                || code == ConstantUtil.ACCESS_CONFINE_USER_ACCOUNT) {
                            // The flag is set before loginFail, so it is already in place when the
                            // game hears of the failure.
                            SDKDYB.getInstance().setConfined(true);
                        }
                        SDKHelper.loginFail();
                        return;
                    }
                    JSONObject data = json.getJSONObject("data");
                    // userId and the token read below are required and throw if absent; isNew and
                    // extension are optional and default to false and an empty string.
                    userId = data.getString("userId");
                    register = data.optBoolean("isNew");
                    extension = data.optString("extension");
                    // The user fields are stored before this call, so getUserId already returns
                    // the new id while the game handles the success.
                    SDKHelper.loginSuccess(new LoginResult(userId, data.getString("token")), data.optString("userType"));
                    SDKHelper.LoginSuccess();
                } catch (JSONException e) {
                    LogUtil.e("login answer: " + e);
                    SDKHelper.loginFail();
                }
            }
        });
    }

    public String getUserId() {
        return userId;
    }

    public boolean isRegister() {
        return register;
    }

    public String getExtension() {
        return extension;
    }
}
