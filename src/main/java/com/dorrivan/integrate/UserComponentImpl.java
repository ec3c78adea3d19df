/*
 * User adapter that passes init, login, exit, setData, switchAccount and logout to the SDKImpl
 * singleton. init hands over the config from SDKDYB, login drops the extra info, the real-name
 * methods do nothing, and isSupportRealName reports false.
 */
package com.dorrivan.integrate;

import android.app.Activity;

import com.dorrivan.integrate.adapter.DYBUserAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.sdk.SDKImpl;

public class UserComponentImpl extends DYBUserAdapter {
    public UserComponentImpl(Activity activity) {
        super(activity);
    }


    @Override
    public void init(Activity activity) {
        SDKImpl.getInstance().initSDK(activity,SDKDYB.getInstance().getSDKParams());
    }

    @Override
    public void login(Activity activity,String exinfo) {
        // exinfo is not passed on, because SDKImpl.login takes only the activity.
        SDKImpl.getInstance().login(activity);
    }

    @Override
    public void getRealNameInfo(Activity activity) {

    }

    @Override
    public void registerRealName(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {
        SDKImpl.getInstance().exit(activity);
    }

    @Override
    public void setData(Activity activity, SubmitExtraDataParams accountInfo) {
        SDKImpl.getInstance().setData(activity,accountInfo);
    }

    @Override
    public void switchAccount(Activity activity) {
        SDKImpl.getInstance().switchAccount(activity);
    }

    @Override
    public void logout(Activity activity) {
        SDKImpl.getInstance().logout(activity);
    }

    @Override
    public boolean isSupportRealName() {
        // Matches the empty getRealNameInfo and registerRealName above, which send no result to
        // anyone.
        return false;
    }
}
