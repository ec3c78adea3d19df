package com.dcproxy.framework.util;

import android.util.Log;

/**
 * Part of the dcproxy framework stand-in: the framework's log.
 */
public class DcLogUtil {
    private static final String TAG = "DcProxy";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
