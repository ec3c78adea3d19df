package com.dcproxy.openapi;

import android.app.Activity;

import com.dcproxy.framework.plugin.IUserPlugin;

import org.json.JSONObject;

/**
 * Stand-in for the dcproxy SDK framework's entry (a host program, not rebuilt): it keeps what the
 * host gave it, the game activity, the user plug-in and the result callback.
 */
public class JyslSDK {
    public interface ResultCallback {
        void onResult(int code, JSONObject data);
    }

    private static JyslSDK instance;
    private Activity mActivity;
    private IUserPlugin mUserPlugin;
    private ResultCallback mResultCallback;

    public static JyslSDK getInstance() {
        if (instance == null) {
            instance = new JyslSDK();
        }
        return instance;
    }

    public void init(Activity activity, IUserPlugin userPlugin, ResultCallback resultCallback) {
        mActivity = activity;
        mUserPlugin = userPlugin;
        mResultCallback = resultCallback;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public IUserPlugin getUserPlugin() {
        return mUserPlugin;
    }

    public ResultCallback getResultCallback() {
        return mResultCallback;
    }
}
