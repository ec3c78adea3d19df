/*
 * Downloads the update APK over HTTP and reports progress through a Handler. On a 200 reply it
 * sends START with the size in whole megabytes, then lets FileUtils save the stream. A 302 reply
 * is followed through its Location header by calling itself again. Any other code, or any
 * exception, sends FAIL, so the dialog always gets a final message. The method blocks on the
 * network, so it belongs on a worker thread.
 */
package com.dorrivan.integrate.update;

import android.os.Handler;
import android.os.Message;

import com.dorrivan.integrate.util.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 更新方法
 */
public class HttpDownloader {

    /**
     * @Title: downloadUpdateFile
     * @Description: 下载文件
     */
    public void downloadUpdateFile(String downloadUrl, Handler handler) {
        HttpURLConnection urlConn;
        InputStream inputStream;
        FileUtils fileUtils = null;
        URL url = null;
        try {
            fileUtils = new FileUtils();
            url = new URL(downloadUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            //设置超时间为15秒
            urlConn.setConnectTimeout(15000);
            int httpCode = 0;

            httpCode = urlConn.getResponseCode();
            LogUtil.printLog("apk download httpCode: " + httpCode);
            if (httpCode == 200) {

                //获取文件下载长度并通过handler显示在进度条上面
                inputStream = urlConn.getInputStream();
                int contentLength = urlConn.getContentLength();

                Message msg = Message.obtain();
                msg.what = UpdateDlgFragment.DOWNLOAD_STATUS_START;
                msg.arg1 = calculateSize(contentLength);
                handler.sendMessage(msg);
                fileUtils.saveUpdateApk(inputStream, contentLength, handler);
            } else if (httpCode == 302) {
                String location = urlConn.getHeaderField("Location");
                LogUtil.printLog("redirect apk download url: " + location);
                downloadUpdateFile(location, handler);
            } else {
                Message msg = Message.obtain();
                msg.what = UpdateDlgFragment.DOWNLOAD_STATUS_FAIL;
                // For this failure obj holds the Integer status code, while the catch below puts a
                // String message there.
                msg.obj = httpCode;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = Message.obtain();
            msg.what = UpdateDlgFragment.DOWNLOAD_STATUS_FAIL;
            msg.obj = e.getMessage();
            handler.sendMessage(msg);
        }
    }

    /**
     * Integer division truncates: 5,000,000 bytes gives 4, anything under 1 MB gives 0, and an
     * unknown length of -1 also gives 0.
     */
    private int calculateSize(int fileSize) {
        return fileSize / (1024 * 1024);
    }
}
