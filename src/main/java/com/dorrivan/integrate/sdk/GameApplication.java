/*
 * Ties the proxy lifecycle hooks of IApplicationListener to the union SDK. On proxy creation it
 * reads the app key from the SDK config data, initialises VivoUnionSDK and registers a handler for
 * missed orders. That handler passes each batch to checkOrder, which collects the transaction
 * numbers and reports them complete through VivoUnionHelper. The remaining hooks forward to the
 * matching Application methods.
 */
package com.dorrivan.integrate.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.IApplicationListener;
import com.dorrivan.integrate.api.SDKDYB;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class GameApplication extends Application implements IApplicationListener {
    /**
     * The handler is kept in a field so that one instance is registered. process gets a raw List
     * and hands it to checkOrder, which reads its items as OrderResultInfo.
     */
    private MissOrderEventHandler mMissOrderEventHandler = new MissOrderEventHandler() {
        @Override
        public void process(List orderResultInfos) {
            checkOrder(orderResultInfos);
        }
    };

    @Override
    public void onProxyCreate() {
        // This proxy hook runs Application's own onCreate. The SDK setup below uses the
        // Application held by SDKDYB rather than this object.
        super.onCreate();
        // The key is looked up under "thirdAppkey" in the SDK config data that ComponentFactory
        // builds from the application.
        String appKey = ComponentFactory.getInstance().getSDKConfigData(SDKDYB.getInstance().getApplication()).getValue("thirdAppkey");
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        vivoConfigInfo.setPassPrivacy(false);
        VivoUnionSDK.initSdk(SDKDYB.getInstance().getApplication(), appKey, false, vivoConfigInfo);
        // From here on, missed-order batches reach checkOrder through mMissOrderEventHandler.
        VivoUnionHelper.registerMissOrderEventHandler(SDKDYB.getInstance().getApplication(), mMissOrderEventHandler);
    }

    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        // For a null or empty batch the method returns before any report call, so nothing is sent.
        if (orderResultInfos == null || orderResultInfos.isEmpty()) {
            return;
        }
        // Transaction numbers are gathered here and reported in a single batch call after the
        // loop. For example, three orders give one call carrying three numbers.
        List<String> successList = new ArrayList<String>();
        for (int i = 0; i < orderResultInfos.size(); i++) {
            boolean result = true;//Games handle the synchronized order data
            if (result) {
                successList.add(orderResultInfos.get(i).getTransNo());
            } else {
                sendProp(orderResultInfos.get(i));
            }
        }

        // Report the handled orders as complete
        VivoUnionHelper.reportOrderComplete(successList);
    }

    /**
     Delivers the items of a missed order and reports it as complete
     */
    private void sendProp(OrderResultInfo orderResultInfo) {
        boolean result = true;//The game was notified of the data synchronization result
        if(result) {
            // Reports a single order by its transaction number with a true flag, unlike the list
            // form that checkOrder uses.
            VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
        }
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        // Runs the platform's base-context attachment from the proxy hook.
        super.attachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        // Passes configuration changes to Application's default handling.
        super.onConfigurationChanged(newConfig);
    }
}
