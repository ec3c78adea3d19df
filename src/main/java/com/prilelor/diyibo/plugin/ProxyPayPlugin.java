/*
 * Connects the framework's pay plugin interface to ProxyPluginSDK. It also provides a static
 * helper that asks the partner server for an order id. pay only forwards the call; payOrderId
 * builds the order parameters and relays the server's answer to an optional callback.
 */
package com.prilelor.diyibo.plugin;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.IPayPlugin;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.diyibo.ProxyPluginSDK;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONObject;

public class ProxyPayPlugin implements IPayPlugin {

    @Override
    public void pay(DcPayParam payParam) {
        ProxyPluginSDK.getInstance().pay(payParam);
    }

    //下单
    public static void payOrderId(String uid, DcPayParam payParam, PartnerController.SuccessCallback callback) {
        // The TreeMap keeps its keys in alphabetical order (extension, money, productId,
        // productName, roleID, roleName, userID).
        SortedMap<String, String> sdkParam = new TreeMap<>();
        sdkParam.put("userID", uid);
        sdkParam.put("productId", payParam.getProductId());
        sdkParam.put("productName", payParam.getProductName());
        // Concatenating with an empty string turns the price into its text form.
        sdkParam.put("money", "" + payParam.getPrice());
        sdkParam.put("roleID", payParam.getRoleId());
        sdkParam.put("roleName", payParam.getRoleName());
        sdkParam.put("extension", payParam.getExtension());

        PartnerController.SdkParentOrderId(sdkParam, payParam, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(JSONObject jsObj) {
                if (callback != null) {
                    callback.onSuccess(jsObj);
                }
            }

            @Override
            public void onFaile(String msg) {
                // On failure, the global result callback gets code 11 with a fixed message even
                // when callback is null. After that, a non-null callback receives the server's
                // message.
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'获取订单号失败'}"));
                if (callback != null) {
                    callback.onFaile(msg);
                }
            }
        });
    }
}
