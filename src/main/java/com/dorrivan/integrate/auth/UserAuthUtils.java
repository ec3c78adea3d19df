/*
 * Reports whether the activity's current configuration is landscape; any other orientation value
 * returns false.
 */
package com.dorrivan.integrate.auth;

import android.app.Activity;
import android.content.res.Configuration;

public class UserAuthUtils {

    public static boolean isScreenLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
