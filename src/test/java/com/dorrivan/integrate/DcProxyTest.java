/*
 * Drives the dcproxy plug-in by sending named commands to DcHostActivity, then checks both the
 * result strings the host receives, prefixed by a code, and the requests recorded by the test
 * backend. Each test first runs init, accepts the prompts and logs in, and the later commands
 * depend on that login.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dcproxy.framework.PrileLorConfig;
import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.host.DcHostActivity;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;

import java.util.Map;

import org.junit.Test;

/**
 * The dcproxy plug-in, driven by its host example as the framework would.
 */
public class DcProxyTest extends HostTest {
    private DcHostActivity host;

    /**
     * Settling after each command lets its posted work and backend calls finish before asserts.
     */
    private void command(String command) throws Exception {
        host.command(command);
        AppHost.settle();
    }

    /**
     * Init opens dialogs that must be answered, agree then confirm, before login can run.
     */
    private void initAndLogin() throws Exception {
        host = (DcHostActivity) AppHost.start(DcHostActivity.class.getName());
        command("init");
        click("同意");
        click("确定");
        command("login");
    }

    @Test
    public void initAnswersTheHostsIdsLoginSetsTheFrameworksUserAfterItsTokenCheckAndLogoutLogsInAgain() throws Exception {
        initAndLogin();
        // Result code 1 carries the host's game, partner and channel ids as JSON.
        assertEquals("1 {\"game_id\":\"1001\",\"partner_id\":\"9130\",\"channel_id\":\"900009\",\"game_pkg\":\"com.dorrivan.integrate.sdk\"}",
                host.results.get(0));
        // The framework's uid is the SDK user id prefixed with "jy".
        assertEquals("jy" + UserManager.getInstance().getUserId(), PrileLorConfig.sUid);
        // The login token the SDK holds is the one sent as dy_token to partner/authLogin.
        assertEquals(SDKDYB.getInstance().getLoginResult().getToken(),
                Backend.received("partner/authLogin").get(0).get("dy_token"));
        assertTrue(PrileLorConfig.sToken.length() > 0);

        Thread.sleep(3000);
        command("logout");
        // Code 7 carries the framework uid as both uid and account.
        assertTrue(host.results.contains("7 {\"uid\":\"" + PrileLorConfig.sUid + "\",\"account\":\"" + PrileLorConfig.sUid + "\"}"));
        // Logout logs in again, so a second partner/authLogin request is recorded.
        assertEquals(2, Backend.received("partner/authLogin").size());
    }

    @Test
    public void payPlacesBothOrdersAndTheUnpaidStandInAnswersCode11() throws Exception {
        initAndLogin();
        command("pay");
        // One partner order and one SDK order, "api/order", are placed for one pay command.
        assertEquals(1, Backend.received("partner/order").size());
        assertEquals("6", Backend.received("api/order").get(0).get("money"));
        // The failed payment reaches the host as code 11 with the message "支付失败".
        assertTrue(host.results.contains("11 {\"msg\":\"支付失败\"}"));
    }

    @Test
    public void rolesReachTheBackend() throws Exception {
        initAndLogin();
        command("enter");
        command("create");
        command("levelup");
        // Entering posts to api/enterGame, separate from the role uploads.
        Map<String, String> entered = Backend.received("api/enterGame").get(0);
        assertEquals("7001", entered.get("roleId"));
        // Create and levelup each post to api/uploadUser, with submitType 2 and 3 in that order.
        assertEquals("2", Backend.received("api/uploadUser").get(0).get("submitType"));
        assertEquals("3", Backend.received("api/uploadUser").get(1).get("submitType"));
    }
}
