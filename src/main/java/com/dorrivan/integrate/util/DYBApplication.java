/*
 * Application subclass that sets up the SDK at process start and forwards lifecycle calls to an
 * optional proxy Application. Android calls attachBaseContext before onCreate, so the plugin
 * layer, the proxy listener and OAID are set up first. onCreate then registers this Application
 * with SDKDYB, installs lifecycle and crash handling, notifies the proxy and finishes plugin
 * setup. The listener field is the only shared state, and every forward to it is skipped when no
 * proxy was found.
 */
package com.dorrivan.integrate.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dorrivan.integrate.api.IApplicationListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.oaid.OAID;
import com.dorrivan.integrate.plugin.PluginApplication;

/**
 * SDK Application提供类
 *
 */
@SuppressWarnings("unused")
public class DYBApplication extends Application {

    private static final String PROXY_NAME = "DYB_APPLICATION_PROXY_NAME";
    private IApplicationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();

        SDKDYB.getInstance().setApplication(this);
        InterfaceRecordManager.addRecord(-1);
        // 获取registerActivityLifecycleCallbacks引用
        LifecycleCallbacks.init(this);
        //初始化全局crash处理类
        MyCrashHandler.getInstance().init(this);

        // The proxy's create hook runs after SDKDYB, the lifecycle callbacks and the crash handler
        // are set up, and before the plugin layer's onCreate.
        if (listener != null) {
            listener.onProxyCreate();
        }

        //插件初始化
        PluginApplication.getInstance().onCreate();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //插件初始化
        PluginApplication.getInstance().attachBaseContext(this);

        // The proxy is resolved here rather than in onCreate for two reasons:
        // onProxyAttachBaseContext needs the base context, and onCreate uses the listener
        // afterwards.
        listener = initProxyApplication();
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }

        // 获取oaid
        new OAID().init(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }

    /*
     * 从meta-data中读取DYB_APPLICATION_PROXY_NAME指定的代理Application类名并实例化，
     * 失败时返回当前的listener
     * */
    private IApplicationListener initProxyApplication() {
        // The class name comes from the manifest meta-data key PROXY_NAME. The class needs a
        // public no-argument constructor and must implement IApplicationListener. Any failure,
        // such as a missing key, an unknown class or a failed cast, is caught and logged between
        // the banner lines. The method then returns the current listener, which is still null on
        // the first call from attachBaseContext.
        String applicationName = DeviceUtil.getMetaData(this, PROXY_NAME);
        try {
            Class<?> clazz = Class.forName(applicationName);
            return (IApplicationListener) clazz.newInstance();
        } catch (Exception e) {
            System.out.println("↓↓↓↓↓↓接入SDK期间出现此异常为正常现象↓↓↓↓↓↓");
            e.printStackTrace();
            System.out.println("↑↑↑↑↑↑接入SDK期间出现此异常为正常现象↑↑↑↑↑↑");
        }
        return listener;
    }


}
