/*
 * Demo host activity: it creates a PluginManager in onCreate, forwards resume and pause to it, and
 * calls onEnterGame(null) from a click handler.
 */
package com.dorrivan.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dorrivan.integrate.plugin.PluginManager;

public class MainActivity extends Activity {
    private PluginManager manager;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dyb_plugin_activity_main);

        manager = new PluginManager(this);
        manager.init(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (manager != null)
            manager.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (manager != null)
            manager.onPause();
    }


    /**
     * Passes no role data. The null checks cover calls made before onCreate has assigned the
     * manager.
     */
    public void click(View view) {
        if (manager != null) {
            manager.onEnterGame(null);
        }
    }
}
