/*
 * Fetches the privacy display config and, when the reply enables the floating type "2", attaches
 * and shows the shared PlateInfoView. init builds form parameters with an md5 sign of appId,
 * package name and secret, then posts them on an AsyncTask. onPostExecute parses the reply on the
 * UI thread. show and hide also run on the UI thread and keep mShowing in step with the view's
 * visibility, so hide only acts after a show.
 */
package com.dorrivan.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.dorrivan.plugin.net.httpUtils.CryptogramUtil;
import com.dorrivan.plugin.net.httpUtils.Http;
import com.dorrivan.plugin.net.httpUtils.HttpConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlateInfoViewControl {
    public final static String TYPE = "2"; // 浮窗
    private PlateInfoView plateInfoView;
    private boolean mShowing; // 显示标识

    private static PlateInfoViewControl mInstance;

    private PlateInfoViewControl() {
    }

    public static PlateInfoViewControl getInstance() {
        if (mInstance == null) {
            mInstance = new PlateInfoViewControl();
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param activity
     */

    public void init(final Activity activity, final String appId, final String appSecret) {
        final String url = HttpConstant.BASE_URL + "api/privacyConfShowType";

        Map paramsMap = new HashMap();
        paramsMap.put("appId", appId);
        paramsMap.put("packageName", activity.getPackageName());
        String signStr = appId + activity.getPackageName() + appSecret;
        paramsMap.put("sign", CryptogramUtil.md5(signStr));

        final String postParams = Http.buildUrlOrParams("", paramsMap);

        // params[0] is the url and params[1] the encoded body, matching the order passed to
        // execute below.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... params) {
                return Http.postUrlencoded(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                System.out.println(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A reply that is not JSON, a missing code, or a null data object throws; the
                    // empty catch swallows it, so nothing is shown.
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        String type = dataObj.optString("showType", "0");
                        // Both status true and showType "2" are required; showType "1" leaves
                        // mShowing false here.
                        mShowing = dataObj.optBoolean("status") && TYPE.equals(type);
                        if (mShowing) {
                            show(activity);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }.execute(url, postParams);
    }

    /**
     * 显示浮窗接口
     *
     * @param activity
     */
    public void show(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                plateInfoView = PlateInfoView.getInstance(activity);
                // Adds the view only once, because addContentView throws for a view that already
                // has a parent.
                if (plateInfoView.getParent() == null) {
                    activity.addContentView(plateInfoView, ll);
                }
                // Needed after a hide, which only set the inner root to GONE while the view stayed
                // attached.
                plateInfoView.show();
                // Set here as well, so a direct show call, and not just init, lets a later hide
                // take effect.
                mShowing = true;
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
                // Checking mShowing turns repeated hides into no-ops until the next show.
                if (plateInfoView != null && mShowing) {
                    mShowing = false;
                    plateInfoView.hide();
                }
            }
        });
    }

}
