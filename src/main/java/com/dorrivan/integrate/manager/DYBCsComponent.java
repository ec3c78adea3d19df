/*
 * Holds, in one lazily created instance, the object ComponentFactory builds for TYPE_CS, fetched
 * when init is called.
 */
package com.dorrivan.integrate.manager;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.util.ConstantUtil;

/**
 * 客服组件，渠道没有客服适配器时为空
 */
public class DYBCsComponent {
    private static DYBCsComponent instance;
    /**
     * Null until init runs, and stays null if the factory returns none.
     */
    private Object csComponent;

    private DYBCsComponent() {
    }

    public static DYBCsComponent getInstance() {
        if (instance == null) {
            instance = new DYBCsComponent();
        }
        return instance;
    }

    public void init() {
        csComponent = ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_CS);
    }
}
