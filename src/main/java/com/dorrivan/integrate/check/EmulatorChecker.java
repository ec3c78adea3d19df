/*
 * Sends a description of the device to the server's emulator-check endpoint. When the server
 * answers with code 200 and data true, it shows the blocking DeviceCheckToolDialog on the UI
 * thread. init assembles the signed request from SDK config values, and getDeviceInfo supplies the
 * JSON payload. The asynchronous callback then decides whether to call showDialog. Network faults
 * and replies that fail to parse are ignored, so the app continues normally in those cases.
 */
package com.dorrivan.integrate.check;

import android.app.Activity;

import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmulatorChecker {
    public void init(final Activity activity, SDKConfigData params){
        String logUrl = params.getValue("logUrl");
        String appSecret = params.getValue("logSecret");
        String appId = params.getValue("appId");

        StringBuffer urlSb = new StringBuffer(logUrl);
        // The path is appended directly, so logUrl must already end with a slash.
        urlSb.append("api/emulatorCheck");

        Map<String,Object> map = new HashMap<String,Object>();
        map.put("appId",appId);
        map.put("packageName",activity.getPackageName());
        String deviceInfo = getDeviceInfo(activity);
        map.put("deviceInfo",deviceInfo);
        StringBuffer sb = new StringBuffer();
        // The signature input joins appId, deviceInfo, package name and secret in this order, and
        // changing the order changes the MD5. If deviceInfo is null, StringBuffer appends the text
        // null.
        sb.append(appId).append(deviceInfo).append(activity.getPackageName()).append(appSecret);
        map.put("sign",CryptogramUtil.md5(sb.toString()));
        HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {

            }

            @Override
            public void onComplete(String result, Object customData) {
                System.out.println("EmulatorChecker: " + result);
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("code");
                    if (code == 200) {
                        boolean isEmulator = json.getBoolean("data");
                        if(isEmulator){
                            showDialog(activity);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Builds the JSON with the same four keys that EmulatorCheckUtil reads, plus two device
     * identifiers. Any exception makes it return null instead of partial data.
     */
    public String getDeviceInfo(Activity context) {
        try {
            //硬件信息
            JSONObject hardwareInfo = new JSONObject();
            hardwareInfo.put("hardware", DeviceCheckTool.getInstance().getProperty("ro.hardware"));
            hardwareInfo.put("sensorNumber", DeviceCheckTool.getInstance().getSensorNumber(context));
            hardwareInfo.put("baseBand", DeviceCheckTool.getInstance().getProperty("gsm.version.baseband"));
            hardwareInfo.put("board", DeviceCheckTool.getInstance().getProperty("ro.product.board"));
            // 设备id
            hardwareInfo.put("id1", DeviceUtil.getDeviceId(context));
            hardwareInfo.put("id2", DeviceUtil.getAndroidId(context));
            return hardwareInfo.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private void showDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The device details are collected again here rather than reusing the string sent
                // in init.
                String deviceInfo = getDeviceInfo(activity);
                new DeviceCheckToolDialog(activity, deviceInfo).show();
            }
        });
    }
}
