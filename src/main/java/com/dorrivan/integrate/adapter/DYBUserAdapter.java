/*
 * Abstract base for a channel's user adapter: login, account, exit, role data and real-name calls
 * are left to the channel, while anti-addiction, event reporting, forum, float and auth checks
 * have defaults. Those defaults answer the game through SDKHelper or LogUtil, so a channel lacking
 * a feature still responds.
 */
package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LogUtil;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * 渠道用户组件的基类。渠道不支持的功能保留这里的默认实现。
 */
public abstract class DYBUserAdapter {
    public DYBUserAdapter(Activity activity) {
    }

    public abstract void init(Activity activity);

    public abstract void login(Activity activity, String exinfo);

    public abstract void switchAccount(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void setData(Activity activity, SubmitExtraDataParams accountInfo);

    public abstract void getRealNameInfo(Activity activity);

    public abstract void registerRealName(Activity activity);

    public abstract boolean isSupportRealName();

    /**
     * 防沉迷：已实名的成年用户通过验证，其他用户进入防沉迷
     */
    public void doAntiAddiction(Activity activity) {
        // Only the type stored by UserAuthManage.auth counts; a null type, as before any auth,
        // takes the anti-addiction path.
        if (UserAuthManage.USER_TYPE_ADULT.equals(UserAuthManage.getUserType(activity))) {
            SDKHelper.onVerifiedSucc();
        } else {
            SDKHelper.doAntiAddiction();
        }
    }

    /**
     * 打点事件上报到DYB后台
     */
    public void reportCustomEvent(Activity activity, String eventName, LinkedHashMap<String, String> eventParams) {
        // Logs the event name followed by the params as one JSON object, e.g. level_up {"lv":"5"}.
        LogUtil.report(eventName + " " + new JSONObject(eventParams));
    }

    public void setFloatVisible(boolean isVisible) {
    }

    public boolean isLoginByQQ() {
        return false;
    }

    public boolean isSupportForum() {
        return false;
    }

    public void openForum(Activity activity) {
    }

    /**
     * 没有微信的渠道直接返回失败
     */
    public void checkWxAuth() {
        SDKHelper.checkWxAuthFailed();
    }
}
