/*
 * Checks role events and plugin hooks. Entering, creating, upgrading and exiting reach the backend
 * with the role's fields and give a toast per upload. A test plugin logs each SDK event under the
 * DYB_SDK tag, and a plate info float on the plugin's own activity hides when its button is
 * tapped.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.plugin.PlateInfoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleAndPluginTest extends HostTest {

    @Test
    public void roleDataReachesTheBackendAndTheGameHearsIt() throws Exception {
        demo();
        click("进入游戏");
        assertTrue(AppHost.toasts().contains("DYBSDK 用户信息上传成功！ ENTER_GAME"));
        Map<String, String> entered = Backend.received("api/enterGame").get(0);
        assertEquals("666", entered.get("roleId"));
        assertEquals("李青", entered.get("roleName"));

        click("创建角色");
        click("角色升级");
        click("退出游戏");
        assertTrue(AppHost.toasts().contains("DYBSDK 用户信息上传成功！ EXIT"));
        List<String> types = new ArrayList<>();
        // Create, upgrade and exit each post api/uploadUser with submitType 2, 3 and 4 in that
        // order; entering the game goes to api/enterGame instead.
        for (Map<String, String> upload : Backend.received("api/uploadUser")) {
            types.add(upload.get("submitType"));
        }
        assertEquals("[2, 3, 4]", types.toString());
    }

    @Test
    public void theTestPluginHearsEachEvent() throws Exception {
        demo();
        click("登录");
        click("创建角色");
        click("角色升级");
        click("支付");
        // The back press is what produces the onExitApp line that ends the expected list.
        AppHost.back();
        AppHost.settle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DYB_SDK")) {
            if (item.msg.startsWith("TestPlugin")) {
                lines.add(item.msg);
            }
        }
        assertEquals("[TestPlugin init, TestPlugin onRegister, TestPlugin onRoleCreate, "
                + "TestPlugin onRoleUpgrade, TestPlugin onCreateOrder, TestPlugin onExitApp]", lines.toString());
    }

    @Test
    public void thePlateInfoFloatShowsOnTheHostAndItsButtonHidesIt() throws Exception {
        Backend.set("showType", "2");
        // Starts the plugin's own MainActivity rather than the launcher; the backend's showType 2
        // brings up the plate float.
        AppHost.start(com.dorrivan.plugin.MainActivity.class.getName());
        PlateInfoView plate = PlateInfoView.getInstance(AppHost.top());
        assertTrue(plate.isShown() && plate.isShowing());
        click("进入游戏");
        assertFalse(plate.isShowing());
    }
}
