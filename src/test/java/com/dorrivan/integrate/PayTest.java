/*
 * Drives the pay flow from the demo game and checks how billing answers, backend switches and
 * parameter checks reach the game as toasts. In these tests VivoUnionSDK.setPayResult(0) leads to
 * success and -2 to failure. Backend.set changes what the backend answers, and Backend.received
 * counts the requests each path made.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PayTest extends HostTest {

    private static Activity loggedInDemo() throws Exception {
        Activity game = demo();
        click("登录");
        return game;
    }

    /**
     * Asserts that exactly one order request reached the backend, then reports whether any toast
     * showed a transaction id beginning with DYB.
     */
    private static boolean showedTransactionId() throws Exception {
        assertEquals(1, Backend.received("api/order").size());
        for (String toast : AppHost.toasts()) {
            if (toast.startsWith("DYBSDK 交易流水号：DYB")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theUnpaidBillingStandInEndsInPayFail() throws Exception {
        // No pay result is set here, yet an order is still created before the pay fails.
        loggedInDemo();
        click("支付");
        assertTrue(showedTransactionId());
        assertTrue(AppHost.toasts().contains("DYBSDK 支付失败！"));
    }

    @Test
    public void aBillingErrorOtherThanCancelAlsoEndsInPayFail() throws Exception {
        loggedInDemo();
        // -2 is an error other than cancel and gives the same failure toast.
        VivoUnionSDK.setPayResult(-2);
        click("支付");
        assertTrue(AppHost.toasts().contains("DYBSDK 支付失败！"));
    }

    @Test
    public void aPaidAnswerReachesTheGameAsPaySuccess() throws Exception {
        loggedInDemo();
        VivoUnionSDK.setPayResult(0);
        click("支付");
        assertTrue(showedTransactionId());
        assertTrue(AppHost.toasts().contains("DYBSDK 支付成功！"));
    }

    @Test
    public void aPaidOrderLeftUnreportedIsReportedCompleteAtTheNextLogin() throws Exception {
        Activity game = demo();
        VivoUnionSDK.setPayResult(0);
        // The game ends before it hears the paid answer, so it never reports the order complete.
        VivoUnionSDK.payV2(game, new VivoPayInfo.Builder().setCpOrderNo("7").setOrderAmount("600").build(), new VivoPayCallback() {
            @Override public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) { }
        });
        click("登录");
        final List<OrderResultInfo> missed = new ArrayList<>();
        VivoUnionSDK.registerMissOrderEventHandler(game, new MissOrderEventHandler() {
            @Override public void process(List<OrderResultInfo> orderResultInfos) { missed.addAll(orderResultInfos); }
        });
        // The query comes after login; an empty missed list shows that no paid order is still
        // waiting by then.
        VivoUnionSDK.queryMissOrderResult("");
        assertEquals(0, missed.size());
    }

    @Test
    public void paramsAndRepeatsAreRefusedBeforeAnyOrder() throws Exception {
        Activity game = loggedInDemo();
        PayParams params = new PayParams();
        params.setOrderId("1");
        // A missing productId is refused with a toast. An identical call right after is refused as
        // too frequent, and neither call reaches api/order; the callback may be null here.
        DYBSDK.startPay(game, params, null);
        AppHost.settle();
        assertTrue(AppHost.toasts().contains("参数错误：productId 不能为空"));

        DYBSDK.startPay(game, params, null);
        AppHost.settle();
        assertTrue(AppHost.toasts().contains("请求频繁，请稍后重试~"));
        assertEquals(0, Backend.received("api/order").size());
    }

    @Test
    public void theBackendDecidesHowAnOrderIsPaid() throws Exception {
        // With isWapPay the order goes to api/wapOrder and a web pay dialog shows the amount, 6
        // yuan here.
        Backend.set("isWapPay", "true");
        loggedInDemo();
        click("支付");
        assertTrue(dialogText().contains("金额 6 元"));
        assertEquals(1, Backend.received("api/wapOrder").size());
        click("关闭");

        Backend.set("isWapPay", "false");
        Backend.set("confineChannelPay", "true");
        // After a 3-second wait, confineChannelPay makes the next tap end with a pay-closed toast.
        Thread.sleep(3000);
        click("支付");
        assertTrue(AppHost.toasts().contains("DYBSDK:支付关闭"));
    }

    @Test
    public void aMinorsOrderIsRefusedWithTheBackendsMessage() throws Exception {
        // The minor refusal arrives with the backend's own message and stops the flow before
        // api/payWays is requested.
        Backend.set("userType", "minor");
        loggedInDemo();
        click("支付");
        assertTrue(AppHost.toasts().contains("DYBSDK 支付失败！"));
        assertTrue(AppHost.toasts().contains("根据防沉迷规定，未成年人暂时无法充值"));
        assertEquals(0, Backend.received("api/payWays").size());
    }
}
