/*
 * Connects the DYB ad adapter to AdNetwork. init reads the app, banner, interstitial and video ids
 * from the SDKDYB config and starts AdNetwork. Each show method then calls the matching AdNetwork
 * method with a listener that passes show, click, close and fail events to the DYB callback. The
 * show methods read ids that only init sets, so they depend on init having run. The video value
 * may be a '#'-separated list: the times overload picks one entry and stores it in mVideoId, which
 * the plain video overload then uses. The banner lives in its own window added through the
 * WindowManager, and each banner call replaces it.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorrivan.integrate.adapter.DYBAdAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.standin.ads.AdNetwork;

public class AdComponentImpl extends DYBAdAdapter {
    private Activity mActivity;
    private WindowManager mWindowManager;
    /**
     * Content of the current banner window; replaced by each showBannerAd call and used by the
     * next call to remove the old window.
     */
    private RelativeLayout mBannerView;
    private String mAppId;
    private String mBannerId;
    private String mInsertId;
    private String mVideoId;
    /**
     * The video config value split on '#', or null when that value is empty; mVideoId is one
     * element chosen by init or by the times overload.
     */
    private String[] mVideoAdParams;
    /**
     * Set to true only in the AdNetwork init completion callback; stays false when the app id is
     * empty.
     */
    private boolean isInited;

    public AdComponentImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void init(Activity activity, final DybAdInitCallback initCallback) {
        this.mActivity = activity;

        // Nothing here checks the slot ids; only the app id decides whether AdNetwork is started.
        SDKConfigData data = SDKDYB.getInstance().getSDKParams();
        mAppId = data.getValue("ad_app_id");
        mBannerId = data.getValue("ad_banner_id");
        mInsertId = data.getValue("ad_insert_id");

        // ad_video_id may hold several ids separated by '#'
        String videoAdParam = data.getValue("ad_video_id");
        if(!TextUtils.isEmpty(videoAdParam)) {
            mVideoAdParams = videoAdParam.split("#");
            // Example: "a#b#c" gives three ids and mVideoId "a"; "a" gives one id and mVideoId is
            // the whole value.
            if(mVideoAdParams.length <= 1) {
                mVideoId = videoAdParam;
            }else {
                mVideoId = mVideoAdParams[0];
            }
        }

        // Without an app id AdNetwork is not started and initCallback is never called, so the
        // caller gets neither success nor failure.
        if (TextUtils.isEmpty(mAppId)) {
            return;
        }
        // onSuccess runs from the Runnable that AdNetwork runs when its init finishes, not when
        // init returns; isInited is set just before it.
        AdNetwork.init(activity, mAppId, new Runnable() {
            @Override
            public void run() {
                isInited = true;
                initCallback.onSuccess();
            }
        });
    }

    @Override
    public void showInsertAd(final Activity activity, final DybInsertAdCallback adCallback) {
        AdNetwork.interstitial(activity, mInsertId, new AdNetwork.AdListener() {
            @Override
            public void onShow() {
                adCallback.onAdShow();
            }

            @Override
            public void onClick() {
                adCallback.onAdClicked();
            }

            // Completion is not passed on for interstitials; the caller learns that the ad ended
            // from onAdClosed.
            @Override
            public void onComplete() {
            }

            @Override
            public void onClose() {
                adCallback.onAdClosed(ConstantUtil.AD_COLSE_TYPE_MANUAL);
            }

            @Override
            public void onFail(String message) {
                adCallback.onAdFailed(message);
            }
        });
    }

    @Override
    public void showBannerAd(final Activity activity, final DybBannerAdCallback adCallback) {
        // mBannerView and mWindowManager are set together by an earlier call, and the parent check
        // skips windows that were never added, so at most one banner window from this adapter
        // stays attached.
        if (this.mBannerView != null && this.mBannerView.getParent() != null) {
            this.mWindowManager.removeView(this.mBannerView);
        }

        this.mBannerView = new RelativeLayout(activity);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = DeviceUtil.dip2px(220);
        params.height = DeviceUtil.dip2px(35);
        // Not focusable, so the game keeps key input.
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Taken from the activity passed in, so the banner window belongs to that activity; the
        // field is kept so the next call can remove the window.
        this.mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.mWindowManager.addView(this.mBannerView, params);
        // The window is attached but stays gone until the banner has loaded.
        this.mBannerView.setVisibility(View.GONE);
        // The listener uses this local rather than the field, so events from an older banner
        // change only that banner's view, even after a later call has replaced mBannerView.
        final RelativeLayout bannerView = this.mBannerView;
        AdNetwork.banner(activity, bannerView, mBannerId, new AdNetwork.AdListener() {
            @Override
            public void onShow() {
                bannerView.setVisibility(View.VISIBLE);
                adCallback.onAdShow();
            }

            @Override
            public void onClick() {
                adCallback.onAdClicked();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose() {
                // Closing only hides the view; the window stays attached until the next
                // showBannerAd removes it.
                bannerView.setVisibility(View.GONE);
                adCallback.onAdClosed(ConstantUtil.AD_COLSE_TYPE_MANUAL);
            }

            @Override
            public void onFail(String message) {
                // On failure the view stays gone, so the empty window is never visible.
                adCallback.onAdFailed(message);
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity, final DybVideoAdCallback adCallback) {
        AdNetwork.video(activity, mVideoId, new AdNetwork.AdListener() {
            @Override
            public void onShow() {
                adCallback.onAdShow();
            }

            @Override
            public void onClick() {
                adCallback.onAdClicked();
            }

            @Override
            public void onComplete() {
                // Only the video listener passes completion on; the interstitial and banner
                // listeners drop it.
                adCallback.onAdComplete();
            }

            @Override
            public void onClose() {
                adCallback.onAdClosed(ConstantUtil.AD_COLSE_TYPE_MANUAL);
            }

            @Override
            public void onFail(String message) {
                adCallback.onAdFailed(message);
            }
        });
    }

    @Override
    public void showVideoAd(Activity activity, int times, DybVideoAdCallback adCallback) {
        System.out.println("video_ad: " + times + "_" + mVideoId);
        System.out.println("video_ad length: " + (mVideoAdParams == null ? 0 : mVideoAdParams.length));
        if(mVideoAdParams == null) {
            // no ids set: the two-argument overload reports the failure
        }else if(mVideoAdParams.length <= 1) {
            // With a single id the requested position is ignored.
            mVideoId = mVideoAdParams[0];
        }else {
            // positions are 1-based; out-of-range positions fall back to the first id
            int index = times;
            if(index - 1 < 0 || index - 1 >= mVideoAdParams.length) {
                index = 1;
            }
            // Example with ids [a, b, c]: times 2 gives id b; times 0 or 4 fails the range test,
            // index becomes 1 and the id is a. The choice stays in mVideoId for later calls of the
            // plain overload.
            mVideoId = mVideoAdParams[index - 1];
        }
        showVideoAd(activity, adCallback);
    }

    /**
     * Posts the toast with runOnUiThread so it can be called from callbacks on other threads; it
     * does nothing when activity is null.
     */
    private void showToast(Activity activity, final String text) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
