package com.dcproxy.framework.plugin;

import org.json.JSONObject;

/**
 * Part of the dcproxy framework stand-in: keeps the framework's last login.
 */
public class DcPublicPlugin {
    private static DcPublicPlugin instance;
    private JSONObject loginData;

    public static DcPublicPlugin getInstance() {
        if (instance == null) {
            instance = new DcPublicPlugin();
        }
        return instance;
    }

    public void loginSuccessData(JSONObject data) {
        loginData = data;
    }
}
