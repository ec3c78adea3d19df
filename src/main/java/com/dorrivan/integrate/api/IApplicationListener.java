/*
 * Callbacks a channel implements to hook Application creation, base-context attachment and
 * configuration changes, forwarded by a proxying Application.
 */
package com.dorrivan.integrate.api;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 由 DYBApplication 代理的 Application 生命周期
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
