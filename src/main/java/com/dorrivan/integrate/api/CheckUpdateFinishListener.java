/*
 * Reacts to the end of the update check. If the SDK holds an activity, it posts user-component
 * initialization to that activity's UI thread, and in simulate mode it also reports init success.
 */
package com.dorrivan.integrate.api;

import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.update.CheckUpdate;

class CheckUpdateFinishListener implements CheckUpdate.OnCheckUpdateListener {

    final SDKDYB sdk;

    CheckUpdateFinishListener(SDKDYB sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onFinish() {
        if (sdk.getContext() != null) {
            sdk.getContext().runOnUiThread(new InitUserRunnable(this));
        }

        if (DYBPyComponent.getInstance().isSimulate())
            SDKHelper.initSuccess();
    }
}
