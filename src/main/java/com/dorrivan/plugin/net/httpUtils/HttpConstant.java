/*
 * BASE_URL is resolved once, when the class first loads, from config "logUrl"; SDKDYB's
 * application must already be set by then.
 */
package com.dorrivan.plugin.net.httpUtils;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;

/**
 * 插件后台地址，取 SDK 配置中的 logUrl
 */
public class HttpConstant {
    public static final String BASE_URL = ComponentFactory.getInstance().getSDKConfigData(SDKDYB.getInstance().getApplication()).getValue("logUrl");
}
