/*
 * Manages the single update APK file, "dyb_update.apk" in the app's external files directory.
 * saveUpdateApk copies a download stream into it and reports start-to-finish progress to a Handler
 * using the UpdateDlgFragment status codes. deleteOldApk removes it before a new check. The path
 * is worked out when the object is built, so SDKDYB must already hold a context.
 */
package com.dorrivan.integrate.update;

import android.os.Handler;
import android.os.Message;

import com.dorrivan.integrate.api.SDKDYB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件处理
 */

public class FileUtils {

    /**
     * Resolved from SDKDYB's context each time a FileUtils is created.
     */
    private String mExternalFilesPath
            = SDKDYB.getInstance().getContext().getExternalFilesDir(null) + File.separator;
    private String mUpdateApkFilePath = mExternalFilesPath
            + "dyb_update.apk";

    /**
     * @Title: saveUpdateApk
     * @Description: 保存即将更新的apk到指定目录
     * @return: String
     */
    public String saveUpdateApk(InputStream inputStream, int contentLength,
                                Handler handler) {
        // Reads 4 KB at a time and sends a progress message before each chunk is written; on
        // success it sends COMPLETE with the path in obj, on any exception FAIL with a text
        // message.
        OutputStream outputStream = null;
        try {
            File file = new File(mUpdateApkFilePath);
            outputStream = new FileOutputStream(file);
            byte buf[] = new byte[1024 * 4];
            float sum = 0;
            int temp;
            while ((temp = inputStream.read(buf)) != -1) {
                sum += temp;
                // Worked in float, so 2 MB read of 4 MB gives 50; a contentLength of -1 gives
                // negative values.
                int percent = (int) (sum / contentLength * 100);
                Message message = Message.obtain();
                message.obj = percent;
                message.what = UpdateDlgFragment.DOWNLOAD_STATUS_PROCESS;
                handler.sendMessage(message);
                outputStream.write(buf, 0, temp);
            }
            outputStream.flush();// 自动清楚缓冲区，确保将缓冲的数据均已写入
            Message msg = Message.obtain();
            msg.what = UpdateDlgFragment.DOWNLOAD_STATUS_COMPLETE;
            msg.obj = mUpdateApkFilePath;
            handler.sendMessage(msg);
        } catch (Exception e) {
            Message message = Message.obtain();
            message.obj = "新版apk下载失败~";
            message.what = UpdateDlgFragment.DOWNLOAD_STATUS_FAIL;
            handler.sendMessage(message);
            e.printStackTrace();
        } finally {
            try {
                // If the file could not be opened, outputStream is null and the resulting
                // exception is caught and printed here.
                outputStream.close();
            } catch (Exception e) {
                System.out.println(e);
            }

        }
        // The path is returned whether or not the copy succeeded; the outcome is only known from
        // the handler messages.
        return mUpdateApkFilePath;
    }

    /**
     * @Title: deleteOldApk
     * @Description: 删除旧更新apk
     * @return: void
     */
    public void deleteOldApk() {
        // Delete failures and exceptions are ignored, and the check goes on either way.
        try {
            File file = new File(mUpdateApkFilePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }
    }
}
