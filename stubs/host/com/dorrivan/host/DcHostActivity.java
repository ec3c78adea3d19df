package com.dorrivan.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.diyibo.plugin.ProxyPayPlugin;
import com.prilelor.diyibo.plugin.ProxyUserPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Host example of the dcproxy plug-in (a stand-in for the framework's host game): gives JyslSDK
 * itself and a result callback that prints each code, forwards its lifecycle to the user plug-in,
 * and turns AppHost's commands init, login, pay, enter, create, levelup and logout into the
 * framework's calls.
 */
public class DcHostActivity extends Activity {
    private static final DcRoleParam ROLE = new DcRoleParam("7001", "剑客", 10, "1", "一区", "");
    private final ProxyUserPlugin userPlugin = new ProxyUserPlugin();
    private final ProxyPayPlugin payPlugin = new ProxyPayPlugin();
    /**
     * Each result the framework's callback heard: its code, a space and its JSON.
     */
    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JyslSDK.getInstance().init(this, userPlugin, new JyslSDK.ResultCallback() {
            @Override
            public void onResult(int code, JSONObject data) {
                results.add(code + " " + data);
                System.out.println("result: " + code + " " + data);
            }
        });
        userPlugin.onCreate(savedInstanceState);
    }

    public void command(String command) {
        switch (command) {
            case "init":
                userPlugin.IninSDK();
                break;
            case "login":
                userPlugin.login();
                break;
            case "pay":
                payPlugin.pay(new DcPayParam("6001", "60元宝", "获得60元宝", 6, ROLE.getRoleId(), ROLE.getRoleName(),
                        ROLE.getRoleLevel(), ROLE.getServerId(), ROLE.getServerName(), "host-extension"));
                break;
            case "enter":
                PrileLorConfig.onEnterRoleInfo = ROLE;
                userPlugin.enterGame();
                break;
            case "create":
                PrileLorConfig.onCreateRoleInfo = ROLE;
                userPlugin.createRole();
                break;
            case "levelup":
                PrileLorConfig.onLevelUpRoleInfo = ROLE;
                userPlugin.roleUpLevel();
                break;
            case "logout":
                userPlugin.logout();
                break;
            default:
                System.out.println("unknown command: " + command);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        userPlugin.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userPlugin.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        userPlugin.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        userPlugin.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPlugin.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userPlugin.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Activity's own onBackPressed is not called, so the back key reaches only the user plug-in.
     * The activity does not finish on back unless the plug-in finishes it.
     */
    @Override
    public void onBackPressed() {
        userPlugin.onBackPressed();
    }
}
