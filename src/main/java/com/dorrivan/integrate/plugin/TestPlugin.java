/*
 * Implements PluginInterface as a set of stubs that write a fixed Info-level message for each SDK
 * event and keep no state. The activity, config map, member id and pay or role params that the
 * callbacks receive are never read.
 */
package com.dorrivan.integrate.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class TestPlugin implements PluginInterface{
    /**
     * All messages share this one tag, so a single logcat filter shows every callback.
     */
    private static final String tag = "DYB_SDK";
    @Override
    public void onInit(Activity activity, Map<String, String> sdkConfig) {
        Log.i(tag, "TestPlugin init");
    }

    @Override
    public void onResume() {
        Log.i(tag, "TestPlugin onResume");
    }

    @Override
    public void onPaySucess(PluginPayParams params) {
        Log.i(tag, "TestPlugin onPaySuccess");
    }

    @Override
    public void onPause() {
        Log.i(tag, "TestPlugin onPause");
    }

    @Override
    public void onRegister() {
        Log.i(tag, "TestPlugin onRegister");
    }

    @Override
    public void onCreateOrder(PluginPayParams params) {
        Log.i(tag, "TestPlugin onCreateOrder");
    }

    @Override
    public void onLoginSuccess(String mem_id) {
        Log.i(tag, "TestPlugin onLoginSuccess");
    }

    @Override
    public void onLogoutSuccess() {
        Log.i(tag, "TestPlugin onLogoutSuccess");
    }

    @Override
    public void onRoleCreate(PluginRoleParams params) {
        Log.i(tag, "TestPlugin onRoleCreate");
    }

    /**
     * Unlike the other callbacks, entering the game writes no log line, so this event leaves no
     * trace in logcat.
     */
    @Override
    public void onEnterGame(PluginRoleParams params) {

    }

    @Override
    public void onRoleUpgrade(PluginRoleParams params) {
        Log.i(tag, "TestPlugin onRoleUpgrade");
    }

    @Override
    public void onExitApp() {
        Log.i(tag, "TestPlugin onExitApp");
    }
}
