package com.dcproxy.framework.plugin;

import com.dcproxy.framework.bean.DcPayParam;

/**
 * Part of the dcproxy framework stand-in: the pay plug-in the framework calls.
 */
public interface IPayPlugin {
    void pay(DcPayParam payParam);
}
