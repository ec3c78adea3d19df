/*
 * Declares one method per Activity lifecycle or result callback, with the same parameters Android
 * passes, so an Activity can forward each call; ActivityListenerAdapter implements every one as a
 * no-op.
 */
package com.dorrivan.integrate.callback;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 渠道对游戏 Activity 生命周期的监听
 */
public interface IActivityListener {
    void onCreate(Bundle savedInstanceState);
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onRestart();
    void onDestroy();
    void onNewIntent(Intent newIntent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onBackPressed();
    void onSaveInstanceState(Bundle outState);
    void onConfigurationChanged(Configuration newConfig);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
