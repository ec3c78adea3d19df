/*
 * Checks on a new thread whether the default URL answers, trying up to mTries times, then posts to
 * the main thread and hands the listener the default URL. The listener gets that same URL whether
 * or not any try succeeded.
 */
package com.dorrivan.sdk.domain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 域名优化：检查默认域名能否连通，最多尝试 tries 次，在主线程中把要使用的域名交给监听器
 */
public class DomainOptimizeLib {
    private final String mDefaultUrl;
    private final int mTries;

    public DomainOptimizeLib(String defaultUrl, int tries) {
        mDefaultUrl = defaultUrl;
        mTries = tries;
    }

    public void request(Context context, final DomainOptListener listener) {
        // Created on the calling thread but bound to the main looper, so the listener runs on the
        // main thread whichever thread calls request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With tries of 0 or less no probe runs and the listener still gets the default;
                // with 3 tries all failing, three warnings are logged before it.
                for (int i = 1; i <= mTries; i++) {
                    if (answers()) {
                        break;
                    }
                    Log.w("DYB_SDK", "domain " + mDefaultUrl + " not answering, try " + i + " of " + mTries);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onOptDomain(mDefaultUrl);
                    }
                });
            }
        }).start();
    }

    private boolean answers() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(mDefaultUrl).openConnection();
            conn.setConnectTimeout(5000);
            // Reading the status forces the connection; any HTTP status, even 500, counts as
            // answering, and only an exception, such as a 5-second connect timeout or unknown
            // host, counts as failure.
            conn.getResponseCode();
            conn.disconnect();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
