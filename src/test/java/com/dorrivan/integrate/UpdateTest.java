/*
 * Checks the update path when the backend reports a newer version. The file downloads into the
 * app's external files folder and goes to the installer through a FileProvider content URI. When
 * the download fails, the download page is offered in a browser instead.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;

import java.io.File;

import org.junit.Test;

public class UpdateTest extends HostTest {

    @Test
    public void aNewerVersionDownloadsAndGoesToTheInstaller() throws Exception {
        Backend.set("newVersion", "2");
        demo();
        assertEquals("新版本 2 已发布，请更新后进入游戏。 | 更新 | 退出游戏", dialogText());
        click("更新");
        assertTrue(dialogText().contains("文件大小：0MB | 已下载：100% | 安装"));
        Intent install = AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.dorrivan.integrate.sdk.update.fileProvider/dyb_update/dyb_update.apk", install.getData().toString());
        // The downloaded file is 64 KiB, which the dialog shows as 0MB.
        assertEquals(64 * 1024, new File(AppHost.top().getExternalFilesDir(null), "dyb_update.apk").length());
    }

    @Test
    public void aFailedDownloadOffersTheDownloadPage() throws Exception {
        Backend.set("newVersion", "2");
        Backend.set("downloadUrl", "download/missing.apk");
        demo();
        click("更新");
        assertEquals("前往下载 | 退出游戏", dialogText());
        click("前往下载");
        Intent page = AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1);
        // The page opened is the backend URL joined with the relative downloadUrl.
        assertEquals(Backend.URL + "download/missing.apk", page.getData().toString());
    }
}
