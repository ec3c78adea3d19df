/*
 * Static front to the vivo union SDK for reporting finished orders and registering a miss-order
 * handler. Each single-order overload wraps its transaction number in an immutable one-element
 * list and passes it to the list overload, which hands the list unchanged to
 * VivoUnionSDK.reportOrderComplete.
 */
package com.dorrivan.integrate.sdk;

import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

/**
 * vivo 订单完成上报与掉单处理
 */
public class VivoUnionHelper {

    public static void reportOrderComplete(String transNo) {
        reportOrderComplete(Collections.singletonList(transNo));
    }

    /**
     * @param isMissOrder whether the order came from the miss-order query
     */
    public static void reportOrderComplete(String transNo, boolean isMissOrder) {
        reportOrderComplete(Collections.singletonList(transNo));
    }

    public static void reportOrderComplete(List<String> transNos) {
        VivoUnionSDK.reportOrderComplete(transNos);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }
}
