/*
 * Forwards payment calls to the adapter ComponentFactory builds for TYPE_PY, through one lazily
 * created instance, and reports simulate mode when there is no adapter.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBPayAdapter;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.HashMap;

/**
 * 支付组件：把支付交给渠道的支付适配器。没有支付适配器时为模拟模式。
 */
public class DYBPyComponent {
    private static DYBPyComponent instance;
    private DYBPayAdapter payComponent;

    private DYBPyComponent() {
    }

    public static DYBPyComponent getInstance() {
        if (instance == null) {
            instance = new DYBPyComponent();
        }
        return instance;
    }

    public void init() {
        // A result of another type makes the cast throw ClassCastException.
        payComponent = (DYBPayAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_PY);
    }

    /**
     * True before init and whenever init got no adapter; py, qzonePay and expandablePay
     * dereference the adapter, so they throw NullPointerException in that state.
     */
    public boolean isSimulate() {
        return payComponent == null;
    }

    public void py(Activity activity, PayParams params) {
        payComponent.pay(activity, params);
    }

    public void qzonePay(Activity activity, String serviceId, String roleId) {
        payComponent.qzonePay(activity, serviceId, roleId);
    }

    public void expandablePay(Activity activity, HashMap<String, String> params) {
        payComponent.expandablePay(activity, params);
    }
}
