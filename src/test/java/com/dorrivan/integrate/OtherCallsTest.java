/*
 * Covers SDK calls beyond login and pay. These are share, praise, invite and WeChat auth, each of
 * which answers with its failure callback, plus the store link and the anti-addiction check. It
 * also covers the customer-service page with VIP data, a custom event posted to the backend,
 * lifecycle calls held until a channel activity listener is set, and a pay cancelled by result
 * code 1001. The callbacks write into the heard list in the order they fire, so each test compares
 * the whole list as one string.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.bean.WxUserInfo;
import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GameShareCallBack;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Test;

public class OtherCallsTest extends HostTest {
    /**
     * JUnit makes a new instance for each test method, so the list starts empty in every test.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void sharingAndWeChatAreMissingHereSoTheGameHearsFailuresAndTheStoreOpens() throws Exception {
        Activity game = demo();
        DYBSDK.share(game, new ShareParams(), new GameShareCallBack() {
            @Override public void shareSuccess() { heard.add("shareSuccess"); }
            @Override public void shareFail() { heard.add("shareFail"); }
            @Override public void shareCancel() { heard.add("shareCancel"); }
        });
        DYBSDK.parise(game, new PariseParams(), new GamePariseCallBack() {
            @Override public void pariseSuccess() { heard.add("pariseSuccess"); }
            @Override public void pariseFail() { heard.add("pariseFail"); }
            @Override public void pariseCancel() { heard.add("pariseCancel"); }
        });
        DYBSDK.invite(game, new InviteParams(), new GameInviteCallBack() {
            @Override public void inviteSuccess() { heard.add("inviteSuccess"); }
            @Override public void inviteFail() { heard.add("inviteFail"); }
            @Override public void inviteCancel() { heard.add("inviteCancel"); }
        });
        DYBSDK.checkWxAuth(new GameCheckWxAuthCallBack() {
            @Override public void onSuccess(WxUserInfo wxUserInfo) { heard.add("wxSuccess"); }
            @Override public void onFailed() { heard.add("wxFailed"); }
        });
        // No settle runs between the four calls and this check, so each failure callback must
        // already have fired, in call order.
        assertEquals("[shareFail, pariseFail, inviteFail, wxFailed]", heard.toString());

        DYBSDK.launchMarket(game);
        // The market intent names no component, so settle files it under outsideIntents instead of
        // launching it.
        AppHost.settle();
        Intent market = AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1);
        // The store link carries this app's own package name as the id.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.dorrivan.integrate.sdk", market.getAction() + " " + market.getDataString());
    }

    @Test
    public void antiAddictionPassesOnlyAVerifiedAdult() throws Exception {
        // The first check runs while the backend answers minor and yields doAntiAddiction; the
        // second runs after the backend is switched to adult and yields onVerifiedSucc.
        Backend.set("userType", "minor");
        Activity game = demo();
        click("登录");
        GameAntiAddictionCallBack callBack = new GameAntiAddictionCallBack() {
            @Override public void doAntiAddiction() { heard.add("doAntiAddiction"); }
            @Override public void onVerifiedSucc() { heard.add("verified"); }
            @Override public void onFail() { heard.add("fail"); }
        };
        DYBSDK.antiAddiction(game, callBack);
        Backend.set("userType", "adult");
        // A second login within 3 seconds is ignored, so the test waits before logging in again.
        Thread.sleep(3000);
        click("登录");
        DYBSDK.antiAddiction(game, callBack);
        assertEquals("[doAntiAddiction, verified]", heard.toString());
    }

    @Test
    public void customerServiceOpensWithTheRolesVipData() throws Exception {
        Backend.set("vipLevel", "5");
        Activity game = demo();
        click("登录");
        click("进入游戏");
        // The call is made twice with a settle after each; only the newest outside intent and the
        // first vipInfo request are checked.
        DYBSDK.callCustomerService(game);
        AppHost.settle();
        DYBSDK.callCustomerService(game);
        AppHost.settle();
        // The URL is decoded so that the query and JSON fields can be matched as plain text; role
        // 666 is the one sent when the game was entered.
        String page = URLDecoder.decode(AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1).getDataString(), "UTF-8");
        assertTrue(page, page.contains("is_vip=true&vip_level=5"));
        assertTrue(page, page.contains("\"customField6\":\"666\""));
        assertEquals("666", Backend.received("api/vipInfo").get(0).get("roleId"));
    }

    @Test
    public void aCustomEventReachesTheBackend() throws Exception {
        Activity game = demo();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stage", "3");
        DYBSDK.reportCustomEvent(game, "level_clear", params);
        AppHost.settle();
        // The content joins the event name and the params as JSON with a space between them, here
        // level_clear and {"stage":"3"}.
        assertEquals("level_clear {\"stage\":\"3\"}", Backend.received("api/reportLog").get(0).get("content"));
    }

    @Test
    public void lifecycleCallsWaitForTheChannelsListener() {
        // These four calls come before any listener exists; setting the listener must replay them
        // in order, while onStop, made afterwards, goes straight through.
        DYBSDK.onCreate(new Bundle());
        DYBSDK.onStart();
        DYBSDK.onResume();
        DYBSDK.onPause();
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            @Override public void onCreate(Bundle savedInstanceState) { heard.add("create"); }
            @Override public void onStart() { heard.add("start"); }
            @Override public void onResume() { heard.add("resume"); }
            @Override public void onPause() { heard.add("pause"); }
            @Override public void onStop() { heard.add("stop"); }
        });
        DYBSDK.onStop();
        assertEquals("[create, start, resume, pause, stop]", heard.toString());
    }

    @Test
    public void resultCode1001CancelsThePayment() throws Exception {
        demo();
        click("登录");
        click("支付");
        // Result code 1001 passed through onActivityResult, here with request code 7, turns the
        // open payment into a cancel toast.
        DYBSDK.onActivityResult(7, 1001, null);
        AppHost.settle();
        assertTrue(AppHost.toasts().contains("DYBSDK 支付取消！"));
    }
}
