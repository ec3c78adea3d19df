/*
 * Creates the plugins named in the plugins config value and forwards SDK events to them. init
 * builds the list from the config and calls onInit on each. Every other public method loops over
 * that list in creation order, so events sent before init reach no plugin. create is shared with
 * PluginApplication and turns a comma-separated class list into instances by reflection.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建配置中 plugins 列出的插件，并把每个事件转给它们
 */
public class PluginManager {
    private final List<PluginInterface> plugins = new ArrayList<>();

    public PluginManager(Activity activity) {
    }

    public void init(Activity activity) {
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(activity);
        for (Object plugin : create(config.getValue("plugins"))) {
            // A created object that is not a PluginInterface makes the cast throw and stops the
            // loop, leaving later plugins uninitialised.
            plugins.add((PluginInterface) plugin);
            ((PluginInterface) plugin).onInit(activity, config.getParams());
        }
    }

    /**
     * @return an instance of each class named in the comma-separated list that the app has
     */
    static List<Object> create(String classNames) {
        List<Object> instances = new ArrayList<>();
        // Null or empty input gives an empty list.
        if (TextUtils.isEmpty(classNames)) {
            return instances;
        }
        // Example: "a.B, c.D" is split at the commas and each name trimmed, giving a.B and c.D;
        // each class needs a no-argument constructor that newInstance can reach.
        for (String name : classNames.split(",")) {
            try {
                instances.add(Class.forName(name.trim()).newInstance());
            } catch (Exception e) {
                // A class that cannot be found or built is logged and skipped, so the list may be
                // shorter than the config; the log shows the name untrimmed.
                Log.e(ConstantUtil.TAG, "create plugin " + name + " failed: " + e);
            }
        }
        return instances;
    }

    public void onLoginSuccess(String uid) {
        // An exception thrown by one plugin stops the loop, so later plugins miss that event; the
        // same holds for each forwarding method below.
        for (PluginInterface plugin : plugins) {
            plugin.onLoginSuccess(uid);
        }
    }

    public void onLogoutSuccess() {
        for (PluginInterface plugin : plugins) {
            plugin.onLogoutSuccess();
        }
    }

    public void onRegister() {
        for (PluginInterface plugin : plugins) {
            plugin.onRegister();
        }
    }

    public void onEnterGame(PluginRoleParams params) {
        for (PluginInterface plugin : plugins) {
            plugin.onEnterGame(params);
        }
    }

    public void onRoleCreate(PluginRoleParams params) {
        for (PluginInterface plugin : plugins) {
            plugin.onRoleCreate(params);
        }
    }

    public void onRoleUpgrade(PluginRoleParams params) {
        for (PluginInterface plugin : plugins) {
            plugin.onRoleUpgrade(params);
        }
    }

    public void onCreateOrder(PluginPayParams params) {
        for (PluginInterface plugin : plugins) {
            plugin.onCreateOrder(params);
        }
    }

    public void onPaySuccess(PluginPayParams params) {
        for (PluginInterface plugin : plugins) {
            plugin.onPaySucess(params);
        }
    }

    public void onExitApp() {
        for (PluginInterface plugin : plugins) {
            plugin.onExitApp();
        }
    }

    public void onResume() {
        for (PluginInterface plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onPause() {
        for (PluginInterface plugin : plugins) {
            plugin.onPause();
        }
    }
}
