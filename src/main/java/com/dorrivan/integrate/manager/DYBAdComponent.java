/*
 * Forwards ad calls to the ad adapter that ComponentFactory builds for TYPE_AD, through one lazily
 * created instance. The no-argument init must run first to fetch the adapter; after that
 * init(activity, callback) and the show methods pass their arguments straight through, and before
 * it they throw NullPointerException on the null adapter.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBAdAdapter;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.util.ConstantUtil;

/**
 * 广告组件：把广告调用交给渠道的广告适配器
 */
public class DYBAdComponent {
    private static DYBAdComponent instance;
    private DYBAdAdapter adComponent;

    private DYBAdComponent() {
    }

    /**
     * Created on first call and kept for the whole process.
     */
    public static DYBAdComponent getInstance() {
        if (instance == null) {
            instance = new DYBAdComponent();
        }
        return instance;
    }

    public void init() {
        // The factory's result is cast, so an object of another type throws ClassCastException
        // here.
        adComponent = (DYBAdAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_AD);
    }

    public void init(Activity activity, DybAdInitCallback initCallback) {
        adComponent.init(activity, initCallback);
    }

    public void showBannerAd(Activity activity, DybBannerAdCallback adCallback) {
        adComponent.showBannerAd(activity, adCallback);
    }

    public void showInsertAd(Activity activity, DybInsertAdCallback adCallback) {
        adComponent.showInsertAd(activity, adCallback);
    }

    public void showVideoAd(Activity activity, DybVideoAdCallback adCallback) {
        adComponent.showVideoAd(activity, adCallback);
    }

    public void showVideoAd(Activity activity, int times, DybVideoAdCallback adCallback) {
        adComponent.showVideoAd(activity, times, adCallback);
    }
}
