/*
 * Application-level plugin hooks: PluginApplication calls onProxyAttachBaseContext with the config
 * params, then later onProxyCreate.
 */
package com.dorrivan.integrate.plugin;

import android.content.Context;

import java.util.Map;

/**
 * Application 级插件
 */
public interface PluginAplInterface {
    void onProxyAttachBaseContext(Context base, Map<String, String> paramsMap);

    void onProxyCreate();
}
