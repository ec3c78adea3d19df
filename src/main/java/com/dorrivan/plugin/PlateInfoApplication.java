/*
 * Application-level hook for the plate-info plugin whose attach and create callbacks do nothing.
 * Its fields are never assigned here; TAG is the log tag the other classes in this package use.
 */
package com.dorrivan.plugin;

import android.app.Application;
import android.content.Context;

import com.dorrivan.integrate.plugin.PluginAplInterface;

import java.util.Map;

public class PlateInfoApplication implements PluginAplInterface {
    public static final String TAG = "DYB_SDK";//日志默认的TAG
    private Application application;
    private Map<String, String> mParamsMap;


    @Override
    public void onProxyAttachBaseContext(Context base, Map<String, String> paramsMap) {
    }

    @Override
    public void onProxyCreate() {
    }


}
