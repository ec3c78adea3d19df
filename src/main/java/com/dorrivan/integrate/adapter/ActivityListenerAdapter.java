/*
 * Implements every IActivityListener callback as an empty method, so a subclass overrides only the
 * lifecycle events it needs and the rest are ignored.
 */
package com.dorrivan.integrate.adapter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dorrivan.integrate.callback.IActivityListener;

/**
 * IActivityListener whose methods do nothing until a channel overrides them.
 */
public class ActivityListenerAdapter implements IActivityListener {
    /**
     * Nothing here keeps state, so subclasses may override any subset without calling super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * The default drops the arrays; grantResults pairs index by index with permissions, as Android
     * delivers them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
