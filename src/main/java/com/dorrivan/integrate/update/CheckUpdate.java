/*
 * Checks for a newer game build and offers it for download. It deletes any leftover update APK,
 * posts device, channel and version data with an MD5 sign to the api/versionVerify endpoint, and
 * reads the reply on the HTTP callback. When the reply reports a newer version code and a download
 * URL, it opens UpdateDlgFragment on the UI thread. A network fault or a bad reply is ignored, so
 * the game goes on as before.
 */
package com.dorrivan.integrate.update;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 检测更新类
 *
 */
public class CheckUpdate {
    /**
     * Callback to run the next step once the update check has finished.
     */
    public interface OnCheckUpdateListener {
        // 检测更新完成后回调，下一步操作
        public void onFinish();
    }

    /**
     * A null activity ends the check without any request.
     */
    public void check(Activity activity) {
        if (activity == null) {
            return;
        }
        checkVersion(activity);
    }

    private void checkVersion(final Activity context) {

        FileUtils fileUtils = new FileUtils();
        // Clears the APK from an earlier download before asking the server, so a new download
        // always writes to an empty path.
        fileUtils.deleteOldApk();

        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData(context);
        String logUrl = HttpUrl.getInstance().getUrl();
        StringBuffer url = new StringBuffer();
        url.append(logUrl);
        url.append("api/versionVerify"); // 接口地址

        final String advChannel = config.getValue("advChannel");
        final String appKey = config.getValue("logKey");
        String appId = config.getValue("appId");
        String logSecret = config.getValue("logSecret");
        int gameVersion = DeviceUtil.getVersionCode(context);

        Map<String, Object> textParams = new HashMap<String, Object>();

        textParams.put("operatorOs", "android" + Build.VERSION.RELEASE);
        textParams.put("gameVersion", gameVersion);
        textParams.put("device", DeviceUtil.getDeviceId(context));
        textParams.put("appKey", appKey);
        textParams.put("advChannel", advChannel);
        textParams.put("advSubChannel", UploadServer.getSubChannel(context));
        // The sign is the MD5 of gameVersion, advChannel, appId, logKey and logSecret joined in
        // that order; for version 12 and values "a", "b", "c", "d" it hashes "12abcd", and a
        // missing config value is appended as "null".
        StringBuffer sb = new StringBuffer();
        sb.append(gameVersion);
        sb.append(advChannel);
        sb.append(appId);
        sb.append(appKey);
        sb.append(logSecret);
        String sign = CryptogramUtil.encryptMD5(sb.toString());

        textParams.put("sign", sign);
        textParams.put("packageName", context.getPackageName());

        textParams.put("dybChannel", config.getValue("DYB_SDK_CHANNEL"));
        textParams.put("dybSubChannel", config.getValue("DYB_SDK_SUBCHANNEL"));


        HttpConnectionUtil.asyncConnect(url.toString(), textParams, HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onComplete(String content, Object tag) {
                try {
                    LogUtil.printLog("updateChecker: " + content);
                    JSONObject jsonObj = new JSONObject(content);
                    int code = jsonObj.getInt("code");
                    // Only code 200 is read; any other code, or a reply without "data", leads to
                    // no update dialog.
                    if (code == 200) {
                        boolean needUpdate = jsonObj.getJSONObject("data").optBoolean("needUpdate", false);
                        long gameVersion = jsonObj.getJSONObject("data").optLong("gameVersion", 0l);
                        String downloadUrl = jsonObj.getJSONObject("data").optString("downloadUrl", "");
                        String dlgMsg = jsonObj.getJSONObject("data").optString("content", "");
                        //判断是否需要更新
                        if (needUpdate && gameVersion > DeviceUtil.getVersionCode(context) && !TextUtils.isEmpty(downloadUrl)) {
                            //提示更新
                            showDownloadDlg(context, dlgMsg, downloadUrl);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e("checkVersion exception:" + e.getMessage());
                }
            }

            @Override
            public void onFault() {
            }
        });


    }

    /***
     * 发现新版本，是否下载
     */
    public void showDownloadDlg(final Activity activity, String msg, final String downloadUrl) {

        // Posts to the UI thread, so the fragment starts there whatever thread the HTTP callback
        // uses.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UpdateDlgFragment.startFragment(activity, downloadUrl, msg);
            }
        });
    }
}
