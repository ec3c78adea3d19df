/*
 * Checks login, account switch, logout and the exit prompt on the demo game against the backend,
 * as well as the privacy float that blocks login until its box is ticked. A second login within 3
 * seconds is dropped, so tests that log in again sleep 3 seconds first.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;

import org.junit.Test;

public class UserTest extends HostTest {

    /**
     * Taps login and asserts that the success toast carries the user id and the token joined by an
     * underscore.
     */
    private static void login() throws Exception {
        click("登录");
        assertTrue(AppHost.toasts().contains("DYBSDK 登录成功！ " + UserManager.getInstance().getUserId() + "_"
                + SDKDYB.getInstance().getLoginResult().getToken()));
    }

    @Test
    public void loginGivesTheBackendsUserAndASecondLoginWithin3sDoesNothing() throws Exception {
        demo();
        login();
        assertTrue(UserManager.getInstance().getUserId().startsWith("dyb"));
        click("登录");
        assertEquals(1, Backend.received("api/login").size());
    }

    @Test
    public void aConfinedRefusalFailsTheLoginAndBlocksTheNextOne() throws Exception {
        // Confine code 1031 fails the first login; the next attempt is refused with a message and
        // sends no second api/login request.
        Backend.set("confine", "1031");
        demo();
        click("登录");
        assertTrue(AppHost.toasts().contains("DYBSDK 登录失败！"));
        Thread.sleep(3000);
        click("登录");
        assertTrue(AppHost.toasts().contains("您暂时无法登陆"));
        assertEquals(1, Backend.received("api/login").size());
    }

    @Test
    public void switchAccountLogsInAgain() throws Exception {
        demo();
        login();
        Thread.sleep(3000);
        click("切换账号");
        assertTrue(AppHost.toasts().contains("DYBSDK 切换账号!"));
        assertEquals(2, Backend.received("api/login").size());
    }

    @Test
    public void logout() throws Exception {
        demo();
        login();
        click("注销");
        assertTrue(AppHost.toasts().contains("DYBSDK 账号退出成功!"));
        // Logout clears the stored login result.
        assertNull(SDKDYB.getInstance().getLoginResult());
    }

    @Test
    public void backAsksToExitAndCancelKeepsTheGame() throws Exception {
        Activity game = demo();
        AppHost.back();
        AppHost.settle();
        assertEquals("确定要退出游戏吗？ | 取消 | 退出", dialogText());
        click("取消");
        // Cancel closes the dialog, leaving no dialog text, and the game activity does not finish.
        assertEquals("", dialogText());
        assertFalse(game.isFinishing());
    }

    @Test
    public void thePrivacyFloatRefusesLoginUntilItsBoxIsTicked() throws Exception {
        // showType 1 brings up the privacy float; a login tap before its box is ticked is refused
        // with a toast and sends nothing to the backend.
        Backend.set("showType", "1");
        demo();
        click("登录");
        assertTrue(AppHost.toasts().contains("阅读并勾选同意下方的用户服务协议和隐私政策即可进入游戏。"));
        assertEquals(0, Backend.received("api/login").size());

        Thread.sleep(3000);
        click("我已阅读并同意");
        login();
    }
}
