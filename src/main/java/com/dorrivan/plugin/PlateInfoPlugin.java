/*
 * Adapter that connects host lifecycle events to PlateInfoViewControl. onInit stores the activity
 * and starts the config request with appId and appSecret from the params map. onEnterGame later
 * hides the overlay on that stored activity. All other callbacks are empty or only log.
 */
package com.dorrivan.plugin;

import android.app.Activity;
import android.util.Log;

import com.dorrivan.integrate.plugin.PluginInterface;
import com.dorrivan.integrate.plugin.PluginPayParams;
import com.dorrivan.integrate.plugin.PluginRoleParams;

import java.util.Map;

/**
 * @description 版権信息插件
 */

public class PlateInfoPlugin implements PluginInterface {
    private Activity mActivity;

    @Override
    public void onInit(Activity activity, Map<String, String> paramsMap) {
        Log.i(PlateInfoApplication.TAG, "PlateInfoPlugin init");
        mActivity = activity;
        // Absent keys give null, which string concatenation in the control's init turns into the
        // text "null" inside the sign input.
        PlateInfoViewControl.getInstance().init(activity,paramsMap.get("appId"),paramsMap.get("appSecret"));
        Log.i(PlateInfoApplication.TAG, "PlateInfoPlugin show");
    }

    @Override
    public void onLoginSuccess(String uid) {

    }

    @Override
    public void onLogoutSuccess() {
        Log.i(PlateInfoApplication.TAG, "PlateInfoPlugin onLogoutSuccess");
    }

    @Override
    public void onRegister() {

    }


    @Override
    public void onEnterGame(PluginRoleParams roleParams) {
        Log.i(PlateInfoApplication.TAG, "PlateInfoPlugin hide");
        // onInit must have run first, since mActivity is only set there and hide calls
        // runOnUiThread on it.
        PlateInfoViewControl.getInstance().hide(mActivity);
    }


    @Override
    public void onRoleUpgrade(PluginRoleParams roleParams) {

    }

    @Override
    public void onRoleCreate(PluginRoleParams roleParams) {

    }

    @Override
    public void onCreateOrder(PluginPayParams payParams) {

    }

    @Override
    public void onPaySucess(PluginPayParams payParams) {

    }

    @Override
    public void onExitApp() {

    }


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
