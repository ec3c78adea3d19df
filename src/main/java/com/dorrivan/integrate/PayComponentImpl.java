/*
 * Pay adapter that hands each pay request, with its activity and params, to the SDKImpl singleton
 * and adds no logic of its own.
 */
package com.dorrivan.integrate;

import android.app.Activity;

import com.dorrivan.integrate.adapter.DYBPayAdapter;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.sdk.SDKImpl;

public class PayComponentImpl extends DYBPayAdapter {
    public PayComponentImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(Activity activity, PayParams params) {
        SDKImpl.getInstance().pay(activity, params);
    }
}
