/*
 * Keeps a list of every activity created and not yet destroyed, fed by the Application's lifecycle
 * callbacks. init must run before getInstance, which otherwise returns null. closeAllActivity
 * finishes each tracked activity and empties the list at once.
 */
package com.dorrivan.integrate.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，退出时统一关闭
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static LifecycleCallbacks instance;
    private final List<Activity> activities = new ArrayList<>();

    public static void init(Application application) {
        // A second init registers a second object, and getInstance then returns only the newer
        // one.
        instance = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static LifecycleCallbacks getInstance() {
        return instance;
    }

    public void closeAllActivity() {
        // Iterating a copy means removals made by onActivityDestroyed during the loop cannot
        // disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once because destruction arrives later; the later remove of an activity no
        // longer listed changes nothing.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
