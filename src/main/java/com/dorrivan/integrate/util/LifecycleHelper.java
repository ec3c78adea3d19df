/*
 * Queues lifecycle calls by name, with the Bundle for each, until notifyActions replays them in
 * arrival order to the IActivityListener held by SDKDYB and then empties the queue. The listener
 * must be registered before notifyActions is called with anything queued.
 */
package com.dorrivan.integrate.util;

import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.callback.IActivityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道注册 IActivityListener 之前收到的生命周期调用，注册后按顺序补发
 */
public class LifecycleHelper {
    private static LifecycleHelper instance;
    /**
     * actions and bundles stay index-aligned, since addAction appends to both, so bundles.get(i)
     * belongs to actions.get(i).
     */
    private final List<String> actions = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    private LifecycleHelper() {
    }

    public static LifecycleHelper getInstance() {
        if (instance == null) {
            instance = new LifecycleHelper();
        }
        return instance;
    }

    public void addAction(String action, Bundle bundle) {
        actions.add(action);
        bundles.add(bundle);
    }

    public void notifyActions() {
        // A null listener here fails on the first queued call.
        IActivityListener listener = SDKDYB.getInstance().getActivityCallback();
        for (int i = 0; i < actions.size(); i++) {
            // Only these five exact names are replayed; any other name is skipped. Only onCreate
            // uses its Bundle.
            switch (actions.get(i)) {
                case "onCreate":
                    listener.onCreate(bundles.get(i));
                    break;
                case "onStart":
                    listener.onStart();
                    break;
                case "onResume":
                    listener.onResume();
                    break;
                case "onPause":
                    listener.onPause();
                    break;
                case "onStop":
                    listener.onStop();
                    break;
            }
        }
        // Cleared after the replay so a second notifyActions repeats nothing.
        actions.clear();
        bundles.clear();
    }
}
