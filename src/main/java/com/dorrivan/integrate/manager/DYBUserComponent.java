/*
 * Forwards account, role-data, event, real-name, forum and float-view calls to the user adapter
 * that ComponentFactory builds for TYPE_USER, through one lazily created instance. The no-argument
 * init fetches the adapter and must come before every other method, which would otherwise throw
 * NullPointerException. init(activity) then hands the activity to the adapter. Each boolean query
 * returns whatever the adapter answers.
 */
package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.DYBUserAdapter;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.LinkedHashMap;

/**
 * 用户组件：把调用交给渠道的用户适配器
 */
public class DYBUserComponent {
    private static DYBUserComponent instance;
    private DYBUserAdapter userComponent;

    private DYBUserComponent() {
    }

    public static DYBUserComponent getInstance() {
        if (instance == null) {
            instance = new DYBUserComponent();
        }
        return instance;
    }

    public void init() {
        // A result of another type makes the cast throw ClassCastException.
        userComponent = (DYBUserAdapter) ComponentFactory.getInstance().initComponent(ConstantUtil.TYPE_USER);
    }

    public void init(Activity activity) {
        userComponent.init(activity);
    }

    /**
     * exinfo is passed to the adapter as given, null included.
     */
    public void login(Activity activity, String exinfo) {
        userComponent.login(activity, exinfo);
    }

    public void switchAccount(Activity activity) {
        userComponent.switchAccount(activity);
    }

    public void logout(Activity activity) {
        userComponent.logout(activity);
    }

    public void exit(Activity activity) {
        userComponent.exit(activity);
    }

    /**
     * Role data goes only to the adapter here; the backend upload is done by UploadServer.
     */
    public void setData(Activity activity, SubmitExtraDataParams params) {
        userComponent.setData(activity, params);
    }

    /**
     * The LinkedHashMap keeps the caller's insertion order of the event parameters.
     */
    public void reportCustomEvent(Activity activity, String eventName, LinkedHashMap<String, String> eventParams) {
        userComponent.reportCustomEvent(activity, eventName, eventParams);
    }

    public void doAntiAddiction(Activity activity) {
        userComponent.doAntiAddiction(activity);
    }

    public void setFloatVisible(boolean isVisible) {
        userComponent.setFloatVisible(isVisible);
    }

    public boolean isSupportRealName() {
        return userComponent.isSupportRealName();
    }

    public void getRealNameInfo(Activity activity) {
        userComponent.getRealNameInfo(activity);
    }

    public void registerRealName(Activity activity) {
        userComponent.registerRealName(activity);
    }

    public boolean isLoginByQQ() {
        return userComponent.isLoginByQQ();
    }

    public boolean isSupportForum() {
        return userComponent.isSupportForum();
    }

    public void openForum(Activity activity) {
        userComponent.openForum(activity);
    }

    public void checkWxAuth() {
        userComponent.checkWxAuth();
    }
}
