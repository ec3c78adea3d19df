/*
 * Drives the ad component through the demo game and checks what the user would see: the banner
 * window, the interstitial dialog and its callbacks, and the video dialog chosen by position. A
 * shared list records callback names in order, so each test can assert the exact sequence,
 * including a failure when the video id config is removed.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dorrivan.host.AppHost;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AdTest extends HostTest {
    /**
     * JUnit builds a new test object per test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One callback reused for several showVideoAd calls, so their events join into one sequence.
     */
    private final DybVideoAdCallback video = new DybVideoAdCallback() {
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdClicked() { events.add("click"); }
        @Override public void onAdFailed(String errorMsg) { events.add("fail"); }
        @Override public void onAdComplete() { events.add("complete"); }
        @Override public void onAdClosed(int method) { events.add("close"); }
    };

    @Test
    public void theBannerShowsInItsWindowOnceLoaded() throws Exception {
        demo();
        // The ads' init toast must have appeared before any ad is requested.
        assertTrue(AppHost.toasts().contains("DYBSDK 广告初始化成功"));
        click("横幅广告");
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The banner is taken as the newest window added, so it must be the last window opened.
        View banner = windows.get(windows.size() - 1);
        assertTrue(banner.isShown());
        // AppHost.texts joins a view tree's texts with " | ".
        assertEquals("AD banner_1 | 关闭", AppHost.texts(banner));
    }

    @Test
    public void theInterstitialShowsAndItsCloseButtonClosesIt() throws Exception {
        Activity game = demo();
        DYBAdComponent.getInstance().showInsertAd(game, new DybInsertAdCallback() {
            @Override public void onAdShow() { events.add("show"); }
            @Override public void onAdClicked() { events.add("click"); }
            @Override public void onAdFailed(String errorMsg) { events.add("fail"); }
            @Override public void onAdClosed(int method) { events.add("close " + method); }
        });
        // Lets posted work run so the dialog is showing before it is read.
        AppHost.settle();
        assertEquals("AD insert_1 | 关闭", dialogText());
        click("AD insert_1");
        click("关闭");
        // dialogText answers "" once the latest dialog is no longer showing.
        assertEquals("", dialogText());
        // One show, one click, then a close of the manual type after the button.
        assertEquals("[show, click, close " + ConstantUtil.AD_COLSE_TYPE_MANUAL + "]", events.toString());
    }

    @Test
    public void theVideoPlaysToTheEndAndItsPositionPicksTheId() throws Exception {
        Activity game = demo();
        // The demo's own button uses the demo's callback, so nothing is added to events here.
        click("视频广告");
        assertEquals("AD video_1 | 关闭", dialogText());
        // The text is matched exactly as the toast shows it, two spaces included.
        assertTrue(AppHost.toasts().contains("Video  play complete"));
        click("关闭");

        // Position 2 gives video_2, while position 5 below gives video_1.
        DYBAdComponent.getInstance().showVideoAd(game, 2, video);
        AppHost.settle();
        assertEquals("AD video_2 | 关闭", dialogText());
        click("关闭");
        DYBAdComponent.getInstance().showVideoAd(game, 5, video);
        AppHost.settle();
        assertEquals("AD video_1 | 关闭", dialogText());
        // The last video is never closed, so the sequence ends with complete and has one close.
        assertEquals("[show, complete, close, show, complete]", events.toString());
    }

    @Test
    public void withoutVideoIdsAVideoAtAPositionFails() throws Exception {
        // Safe to change the shared config in place: resetSingletons clears ComponentFactory after
        // the test, so the next test loads it afresh.
        ComponentFactory.getInstance().getSDKConfigData(RuntimeEnvironment.getApplication()).getParams().remove("ad_video_id");
        Activity game = demo();
        DYBAdComponent.getInstance().showVideoAd(game, 2, video);
        AppHost.settle();
        // With no video id only fail arrives, with no show before it.
        assertEquals("[fail]", events.toString());
    }
}
