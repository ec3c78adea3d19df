/*
 * Logging helpers for the SDK, plus upload of log text to the server. The d, e, i, w and v methods
 * write under ConstantUtil.TAG only when the SDK parameters are loaded and their isDebug value is
 * "true"; printLog always writes at info level. reportLog checks the reportLog switch in the SDK
 * config and then calls report, which builds a signed form and posts it asynchronously to the
 * api/reportLog endpoint.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;

import java.util.HashMap;

/**
 * 日志管理类
 *
 */
@SuppressWarnings("all")
public class LogUtil {

    private final static String tag = ConstantUtil.TAG;

    public static void d(String msg) {
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing key
        // (null), "1" or "yes" all keep debug output off.
        if (null != SDKDYB.getInstance().getSDKParams() && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.d(tag, msg);
        }
    }

    public static void printLog(String msg) {
        // Not gated by isDebug, so these lines always reach logcat.
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        if (null != SDKDYB.getInstance().getSDKParams() && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.e(tag, msg);
        }
    }

    public static void i(String msg) {
        if (null != SDKDYB.getInstance().getSDKParams() && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (null != SDKDYB.getInstance().getSDKParams() && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.w(tag, msg);
        }
    }

    public static void v(String msg) {
        if (null != SDKDYB.getInstance().getSDKParams() && Boolean.parseBoolean(SDKDYB.getInstance().getSDKParams().getValue("isDebug"))) {
            Log.v(tag, msg);
        }
    }

    public static void toast(final Activity activity, final String msg) {
        // Posts to the UI thread so callers on background threads can show a toast; on the UI
        // thread it runs at once.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void reportLog(String log) {
        // Reads the switch from ComponentFactory's config for the SDK context; only the string
        // "true" turns reporting on.
        if (Boolean.parseBoolean(ComponentFactory.getInstance().getSDKConfigData(SDKDYB.getInstance().getContext()).getValue("reportLog"))) {
            LogUtil.report(log);
        }
    }

    public static void report(String log) {
        // With no context, nothing is sent and nothing is logged.
        if (SDKDYB.getInstance().getContext() == null) {
            return;
        }
        SDKConfigData params = SDKDYB.getInstance().getSDKParams();

        String logUrl = HttpUrl.getInstance().getUrl();
        String logKey = params.getValue("logKey");
        String sdkVersion = params.getValue("sdkVersion");
        String advChannel = params.getValue("advChannel");

        // The path is appended directly to the base URL, so the base must end with a slash.
        logUrl = logUrl + "api/reportLog";

        HashMap<String, Object> map = new HashMap<>();
        map.put("appKey", logKey);
        map.put("advChannel", advChannel);
        map.put("advSubChannel", UploadServer.getSubChannel(SDKDYB.getInstance().getContext()));
        map.put("sdkVersion", sdkVersion);
        map.put("package_name", SDKDYB.getInstance().getContext().getPackageName());
        map.put("device", DeviceUtil.getDeviceId(SDKDYB.getInstance().getContext()));
        map.put("submit_type", "EVENT");
        map.put("content", log);
        String gameVersion = DeviceUtil.getVersion(SDKDYB.getInstance().getContext());
        // The sign is the MD5 of game version, advChannel and logKey joined in that order with no
        // separator. The server must build the same string to verify it.
        String sign = CryptogramUtil.encryptMD5(gameVersion + advChannel + logKey);
        map.put("sign", sign);
        // Sent as a POST without waiting; the callbacks only log the outcome, so a failed report
        // is dropped rather than retried.
        HttpConnectionUtil.asyncConnect(logUrl, map,
                HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onFault() {
                        Log.e(tag, "report log failed");
                    }

                    @Override
                    public void onComplete(String response, Object custom) {
                        Log.i(tag, "report log=" + response);
                    }
                }, false);
    }


}
