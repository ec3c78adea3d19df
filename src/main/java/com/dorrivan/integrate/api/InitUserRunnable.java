/*
 * Runnable that, when run, initializes the user component with whatever activity the listener's
 * SDK instance holds at that moment.
 */
package com.dorrivan.integrate.api;

import com.dorrivan.integrate.manager.DYBUserComponent;

class InitUserRunnable implements Runnable {

    final CheckUpdateFinishListener listener;

    InitUserRunnable(CheckUpdateFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        DYBUserComponent.getInstance().init(listener.sdk.getContext());
    }
}
