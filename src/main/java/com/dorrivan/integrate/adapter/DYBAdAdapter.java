/*
 * Abstract base that a channel's ad adapter extends: init reports through DybAdInitCallback, and
 * each show method reports shows, clicks, failures and closes through its own callback.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

/**
 * 渠道广告组件的基类
 */
public abstract class DYBAdAdapter {
    /**
     * The base keeps nothing from the Activity; subclasses still have to pass one up.
     */
    public DYBAdAdapter(Activity activity) {
    }

    public abstract void init(Activity activity, DybAdInitCallback initCallback);

    public abstract void showBannerAd(Activity activity, DybBannerAdCallback adCallback);

    public abstract void showInsertAd(Activity activity, DybInsertAdCallback adCallback);

    public abstract void showVideoAd(Activity activity, DybVideoAdCallback adCallback);

    /**
     * @param times 1-based position of the video id in ad_video_id
     */
    public abstract void showVideoAd(Activity activity, int times, DybVideoAdCallback adCallback);
}
