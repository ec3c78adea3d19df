/*
 * Holds the backend base URL in one lazily created instance; getUrl returns null until setUrl
 * runs, and UploadServer prepends it to each request path.
 */
package com.dorrivan.integrate.network;

/**
 * DYB 后台的地址，初始化时由域名优化设置
 */
public class HttpUrl {
    private static HttpUrl instance;
    private String url;

    private HttpUrl() {
    }

    public static HttpUrl getInstance() {
        if (instance == null) {
            instance = new HttpUrl();
        }
        return instance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
