/*
 * Finds resource ids by name and type in the app's own package at run time; getIdentifier returns
 * 0 when no such resource exists.
 */
package com.dorrivan.integrate.util;

import android.content.Context;

/**
 * 按名称取应用的资源id
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
