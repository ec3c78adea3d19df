/*
 * Static state for the current player's anti-addiction session: auth records id, type and start
 * time, cancelTimerAndSubmit turns the elapsed time into seconds and posts it, and getUserType
 * feeds the adult check in the user adapter.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dorrivan.integrate.helper.UploadServer;

import java.util.HashMap;
import java.util.Map;

/**
 * 防沉迷：记录登录用户的类型和游戏时长
 */
public class UserAuthManage {
    /**
     * 已实名的成年用户
     */
    public static final String USER_TYPE_ADULT = "adult";
    /**
     * 后台拒绝订单：未成年人充值受限
     */
    public static final int CODE_PAY_LIMITED = 1025;

    private static String sUserId;
    private static String sUserType;
    /**
     * 0 means no session is timing; auth sets it and cancelTimerAndSubmit resets it, so a second
     * call does nothing.
     */
    private static long sStartTime;

    public static void auth(Context context, String userId) {
        // Keeps whatever user type the previous auth stored.
        auth(context, userId, sUserType);
    }

    /**
     * 开始计算该用户的游戏时长
     */
    public static void auth(Context context, String userId, String userType) {
        sUserId = userId;
        sUserType = userType;
        sStartTime = System.currentTimeMillis();
    }

    public static void cancelTimerAndSubmit() {
        cancelTimerAndSubmit(true);
    }

    /**
     * 停止计时，submit 为 true 时把游戏时长上报后台
     */
    public static void cancelTimerAndSubmit(boolean submit) {
        if (sStartTime == 0) {
            return;
        }
        // Integer division drops the fraction, e.g. 90500 ms gives 90 seconds.
        long seconds = (System.currentTimeMillis() - sStartTime) / 1000;
        sStartTime = 0;
        if (submit) {
            Map<String, Object> params = new HashMap<>();
            params.put("userId", sUserId);
            params.put("userType", sUserType);
            params.put("onlineTime", seconds);
            UploadServer.post("api/onlineTime", params);
        }
    }

    public static String getUserType(Activity activity) {
        return sUserType;
    }

    /**
     * 订单被后台拒绝时提示后台的消息
     */
    public static void payAuth(final Context context, int code, final String msg) {
        if (code != CODE_PAY_LIMITED) {
            return;
        }
        // Posted to the main looper because a Toast needs a thread with a Looper, and callers may
        // be on a network thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
