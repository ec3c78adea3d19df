package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt). Login answers
 * with an account of this device; exit asks with a plain two-button confirm. As a billing
 * stand-in, payV2 answers unpaid (-1) unless a test calls setPayResult(0).
 */
public class VivoUnionSDK {
    private static final String TAG = "VIVOTAG";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static VivoAccountCallback sAccountCallback;
    private static MissOrderEventHandler sMissOrderHandler;
    private static int sPayResult = -1;
    /**
     * Orders answered paid and not yet reported complete, by trans no.
     */
    private static final Map<String, OrderResultInfo> sUnreported = new LinkedHashMap<>();
    private static VivoRoleInfo sLastRole;

    /**
     * Only logs here, whereas the vivo SDK sets itself up for appId.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, VivoConfigInfo configInfo) {
        Log.i(TAG, "union sdk initSdk: " + appId);
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "union sdk onPrivacyAgreed");
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /**
     * Shows no sign-in screen, unlike vivo's SDK; answers with a per-device openId.
     */
    public static void login(final Activity activity) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String deviceId = Build.FINGERPRINT + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String openId = UUID.nameUUIDFromBytes(deviceId.getBytes()).toString().replace("-", "");
                sAccountCallback.onVivoAccountLogin(Build.MODEL, openId, UUID.randomUUID().toString());
            }
        });
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("vivo_standin");
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        sLastRole = roleInfo;
        Log.i(TAG, "union sdk role: " + roleInfo);
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    /**
     * Shows no pay screen, unlike vivo's SDK; answers whatever setPayResult last set.
     */
    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        final int result = sPayResult;
        final OrderResultInfo info = new OrderResultInfo(payInfo.cpOrderNo, "vivo" + UUID.randomUUID().toString().substring(0, 8), payInfo.orderAmount);
        if (result == 0) {
            sUnreported.put(info.getTransNo(), info);
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(result, info);
            }
        });
    }

    /**
     * Only a test calls this: 0 makes payV2 answer paid.
     */
    public static void setPayResult(int payResult) {
        sPayResult = payResult;
    }

    /**
     * Only forgets orders held in memory; the vivo SDK reports them to its server.
     */
    public static void reportOrderComplete(List<String> transNos) {
        for (String transNo : transNos) {
            sUnreported.remove(transNo);
        }
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderHandler = handler;
    }

    /**
     * Hands the registered handler the paid orders never reported complete.
     */
    public static void queryMissOrderResult(String openId) {
        if (sMissOrderHandler != null && !sUnreported.isEmpty()) {
            sMissOrderHandler.process(new ArrayList<>(sUnreported.values()));
        }
    }
}
