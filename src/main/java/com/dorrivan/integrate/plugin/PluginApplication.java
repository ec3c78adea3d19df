/*
 * Creates the Application plugins listed in the pluginApplications config value and forwards
 * Application events to them in list order, through one lazily created instance.
 */
package com.dorrivan.integrate.plugin;

import android.app.Application;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建配置中 pluginApplications 列出的 Application 级插件，并转给它们 Application 的事件
 */
public class PluginApplication {
    private static PluginApplication instance;
    private final List<PluginAplInterface> plugins = new ArrayList<>();

    private PluginApplication() {
    }

    public static PluginApplication getInstance() {
        if (instance == null) {
            instance = new PluginApplication();
        }
        return instance;
    }

    /**
     * Must run before onCreate, which otherwise finds an empty list, and calling it twice adds
     * every plugin again. A listed class that is not a PluginAplInterface makes the cast throw and
     * stops the remaining plugins.
     */
    public void attachBaseContext(Application application) {
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(application);
        for (Object plugin : PluginManager.create(config.getValue("pluginApplications"))) {
            plugins.add((PluginAplInterface) plugin);
            ((PluginAplInterface) plugin).onProxyAttachBaseContext(application, config.getParams());
        }
    }

    public void onCreate() {
        for (PluginAplInterface plugin : plugins) {
            plugin.onProxyCreate();
        }
    }
}
