/*
 * Events a plugin receives: onInit comes first with the activity and config params, and
 * PluginManager then forwards login, logout, register, role, order, payment, exit and lifecycle
 * events to every plugin in list order.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;

import java.util.Map;

/**
 * 插件：SDK 把初始化、登录、角色、订单、支付和生命周期事件告诉每个插件
 */
public interface PluginInterface {
    void onInit(Activity activity, Map<String, String> sdkConfig);

    void onLoginSuccess(String uid);

    void onLogoutSuccess();

    void onRegister();

    void onEnterGame(PluginRoleParams params);

    void onRoleCreate(PluginRoleParams params);

    void onRoleUpgrade(PluginRoleParams params);

    void onCreateOrder(PluginPayParams params);

    void onPaySucess(PluginPayParams params);

    void onExitApp();

    void onResume();

    void onPause();
}
