/*
 * Checks what the app does at start-up, judged from the log, toasts and dialogs that the run
 * leaves behind. It covers the channel and crash-handler setup, then the agreement and permission
 * dialogs that must be accepted in order before the game activity reports a successful init. It
 * also covers the simulated pay path taken when the pay component class named in ComponentFactory
 * cannot be found.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorrivan.achive.AgreementPromptDialog;
import com.dorrivan.host.AppHost;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.MyCrashHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class LaunchTest extends HostTest {

    @Test
    public void theStartedAppRunsTheChannelsApplicationTheCrashHandlerAndTheOaidLookup() {
        // The log is read before this method does anything, so the asserted lines must have been
        // written while the app was being set up.
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("union sdk initSdk: vivo_demo_app_id"));
        assertTrue(logs.contains("INIT MSA SDK VERSION: VERSION_1_0_23"));
        assertSame(MyCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void agreementThenPermissionsThenTheGameInitializes() throws Exception {
        // A null name launches the package's launcher activity, and the agreement dialog shows
        // before the game does.
        AppHost.start(null);
        assertTrue(dialogText().contains("《用户协议》和《隐私政策》"));

        // The privacy link is a clickable span inside the agreement text; tapping it shows a web
        // page with a close button.
        click("《隐私政策》");
        assertEquals("page http://localhost:18080/privacy.html | 关闭", dialogText());
        click("关闭");

        click("同意");
        assertTrue(dialogText().contains("1、获取设备标识信息"));
        click("确定");

        Activity game = AppHost.top();
        assertTrue(game instanceof MainActivity);
        assertTrue(AppHost.toasts().contains("DYBSDK 初始化成功！"));
        // Once both dialogs are accepted, the agreement is not offered again on the game activity.
        assertFalse(AgreementPromptDialog.canShow(game));
    }

    @Test
    public void withoutAPayAdapterInitRunsInSimulateModeAndPaysThroughTheDialog() throws Exception {
        // Entry 1 of the static COMPONENTS array is swapped for a class that does not exist, and
        // the finally block restores it so later tests in the same JVM see the real adapter.
        Field field = ComponentFactory.class.getDeclaredField("COMPONENTS");
        field.setAccessible(true);
        String[] components = (String[]) field.get(null);
        String payAdapter = components[1];
        components[1] = "com.dorrivan.integrate.MissingPayComponentImpl";
        try {
            demo();
            assertTrue(DYBPyComponent.getInstance().isSimulate());
            assertTrue(AppHost.toasts().contains("DYBSDK 初始化成功！"));

            // The first tap opens the test pay dialog, and the second pays inside it.
            click("支付");
            assertTrue(dialogText().contains("支付接口测试"));
            click("支付");
            assertTrue(AppHost.toasts().contains("DYBSDK 支付成功！"));
        } finally {
            components[1] = payAdapter;
        }
    }
}
