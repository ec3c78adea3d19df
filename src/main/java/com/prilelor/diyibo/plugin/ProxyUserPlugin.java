/*
 * Adapts the framework's user plugin to ProxyPluginSDK. Every method except one forwards its call
 * and arguments unchanged to ProxyPluginSDK.getInstance(). This covers application setup, SDK
 * initialisation, login, role events, activity lifecycle and floating-view control.
 * getCertificationInfo is the exception and does nothing. The class holds no state of its own, so
 * any required call order is whatever ProxyPluginSDK expects.
 */
package com.prilelor.diyibo.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dcproxy.framework.plugin.IUserPlugin;
import com.prilelor.diyibo.ProxyPluginSDK;

import org.json.JSONObject;

public class ProxyUserPlugin extends IUserPlugin {

    @Override
    public void attachBaseContext(Context base) {
        ProxyPluginSDK.getInstance().attachBaseContext(base);
    }

    @Override
    public void applicationOnCreate(Context context) {
        ProxyPluginSDK.getInstance().applicationOnCreate(context);
    }

    @Override
    public void initPushSDK(Context context) {
        ProxyPluginSDK.getInstance().initPushSDK(context);
    }

    @Override
    public void IninSDK() {
        ProxyPluginSDK.getInstance().IninSDK();
    }

    @Override
    public void initChannelSDK() {
        ProxyPluginSDK.getInstance().initChannelSDK();
    }

    @Override
    public void login() {
        ProxyPluginSDK.getInstance().login();
    }

    @Override
    public void logout() {
        ProxyPluginSDK.getInstance().logout();
    }

    @Override
    public void CheckUpdateStart() {
        ProxyPluginSDK.getInstance().CheckUpdateStart();
    }

    @Override
    public void CheckUpdateFinish() {
        ProxyPluginSDK.getInstance().CheckUpdateFinish();
    }

    @Override
    public void ClickEnterGameButton() {
        ProxyPluginSDK.getInstance().ClickEnterGameButton();
    }

    @Override
    public void arriveRole() {
        ProxyPluginSDK.getInstance().arriveRole();
    }

    @Override
    public void createRole() {
        ProxyPluginSDK.getInstance().createRole();
    }

    @Override
    public void enterGame() {
        ProxyPluginSDK.getInstance().enterGame();
    }

    @Override
    public void roleUpLevel() {
        ProxyPluginSDK.getInstance().roleUpLevel();
    }

    @Override
    public void openIdCheck() {
        ProxyPluginSDK.getInstance().openIdCheck();
    }

    /**
     * Left empty: nothing is forwarded to ProxyPluginSDK, so this call has no effect.
     */
    @Override
    public void getCertificationInfo() {

    }

    /**
     * requestCode, resultCode and data are passed through untouched, and matching request codes is
     * left to ProxyPluginSDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ProxyPluginSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The permissions and grantResults arrays are parallel and are forwarded exactly as received.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ProxyPluginSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is null on a fresh start and is passed on exactly as received.
        ProxyPluginSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        ProxyPluginSDK.getInstance().onStart();
    }

    @Override
    public void onPause() {
        ProxyPluginSDK.getInstance().onPause();
    }

    @Override
    public void onResume() {
        ProxyPluginSDK.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        ProxyPluginSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        ProxyPluginSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        ProxyPluginSDK.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        ProxyPluginSDK.getInstance().onRestart();
    }

    /**
     * The boolean comes straight from ProxyPluginSDK; this plugin adds no default of its own.
     */
    @Override
    public boolean onBackPressed() {
        return ProxyPluginSDK.getInstance().onBackPressed();
    }

    /**
     * outState is the bundle that onCreate may later receive back; anything ProxyPluginSDK writes
     * goes straight into it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        ProxyPluginSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ProxyPluginSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void showFloat() {
        ProxyPluginSDK.getInstance().showFloat();
    }

    @Override
    public void closeFloat() {
        ProxyPluginSDK.getInstance().closeFloat();
    }

    /**
     * isShow is forwarded unchanged; no state is kept here.
     */
    @Override
    public void showTips(boolean isShow) {
        ProxyPluginSDK.getInstance().showTips(isShow);
    }

    /**
     * object is forwarded as is, and none of its fields are read or checked here.
     */
    @Override
    public void showMarqueeView(JSONObject object) {
        ProxyPluginSDK.getInstance().showMarqueeView(object);
    }


}
