/*
 * Asks a remote config endpoint whether a privacy overlay should appear for this app and, if so,
 * attaches the YsxxFloatView instance to the activity's content. init posts appId, the package
 * name and CryptogramUtil.md5 of appId + package name + secret. Its callback sets mShowing only
 * when the reply has code 200, data.status true and showType "1". show and hide post their work to
 * the UI thread. The single shared instance holds both the flag and the view, so every call acts
 * on the same state.
 */
package com.dorrivan.integrate.ysxx;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.CryptogramUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class YsxxControl {

    public final static String TYPE_1 = "1";
    public final static String TYPE_2 = "2";

    private boolean mShowing; // 显示标识
    private YsxxFloatView mYsxxFloatView;

    private static YsxxControl mInstance;

    private YsxxControl() {
    }

    /**
     * Lazily creates the one instance on first call; later calls return the same object, so
     * mShowing and the view survive across activities.
     */
    public static YsxxControl getInstance() {
        if (mInstance == null) {
            mInstance = new YsxxControl();
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param activity
     */
    public void init(Activity activity, SDKConfigData params) {
        String logUrl = params.getValue("logUrl");

        String appSecret = params.getValue("logSecret");
        String appId = params.getValue("appId");

        // logUrl is used as a plain prefix, so it must end with a slash for the appended
        // "api/privacyConfShowType" to form a separate path segment.
        StringBuffer urlSb = new StringBuffer(logUrl);
        urlSb.append("api/privacyConfShowType");
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("packageName", activity.getPackageName());
        // The parts are joined with no separators; for example appId "10", package "a.b" and
        // secret "s" give "10a.bs".
        String signStr = appId + activity.getPackageName() + appSecret;
        map.put("sign", CryptogramUtil.md5(signStr));

        System.out.println("YsxxControl ysxx " + urlSb.toString());
        HttpConnectionUtil.asyncConnect(urlSb.toString(), map, HttpConnectionUtil.HttpMethod.POST, null,
                new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onComplete(String result, Object custom) {
                System.out.println(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws when code is missing or not numeric, and a null data object
                    // makes optString throw; the empty catch then leaves mShowing as it was and
                    // shows nothing.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        // A missing showType falls back to "0", which never equals TYPE_1, so the
                        // overlay stays off.
                        String type = dataObj.optString("showType", "0");
                        mShowing = dataObj.optBoolean("status") && TYPE_1.equals(type);
                        if (mShowing) {
                            show(activity);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Network failure is ignored, so mShowing keeps its prior value, which is false on a
            // first init.
            @Override
            public void onFault() {

            }
        });
    }

    /**
     * 显示浮窗接口
     *
     * @param activity
     */
    public void show(final Activity activity) {
        // Posting lets show be called from any thread, including init's network callback, since
        // addContentView has to run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mYsxxFloatView = YsxxFloatView.getInstance(activity);
                // This guard stops the same view from being added twice; a view that already has a
                // parent makes addContentView throw IllegalStateException.
                if (mYsxxFloatView.getParent() == null) {
                    activity.addContentView(mYsxxFloatView, ll);
                }
            }
        });
    }

    /**
     * 隐藏浮窗接口
     *
     * @param activity
     */
    public void hide(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After the first hide, mShowing is false, so repeat calls do nothing and
                // isNotConfirmed returns false.
                if (mYsxxFloatView != null && mShowing) {
                    mShowing = false;
                    mYsxxFloatView.hide();
                }
            }
        });
    }

    /**
     * 未确认隐私政策
     */
    public boolean isNotConfirmed(Activity activity) {
        // Returns true only while init switched the overlay on and YsxxFloatView.getStatus reports
        // false for this activity.
        return mShowing && !YsxxFloatView.getStatus(activity);
    }
}
