package com.dorrivan.plugin.net.httpUtils;

/**
 * 插件后台地址，与 SDK 配置中的 logUrl 相同
 */
public class HttpConstant {
    public static final String BASE_URL = "http://localhost:18080/";
}
