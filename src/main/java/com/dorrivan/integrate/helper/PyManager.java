/*
 * A singleton that posts an order's user id, order id, product id and money to api/payWays and
 * reports the outcome to the caller's Handler as a message, so it arrives on whatever thread owns
 * that Handler. Before a successful UserManager.login, the initial empty user id is what gets
 * sent.
 */
package com.dorrivan.integrate.helper;

import android.os.Handler;

import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 向后台查询订单的支付方式
 */
public class PyManager {
    private static PyManager instance;

    private PyManager() {
    }

    public static PyManager getInstance() {
        if (instance == null) {
            instance = new PyManager();
        }
        return instance;
    }

    /**
     * handler gets message 0 with arg1 1 and the answer's JSON when the backend answers code 200,
     * message 1 for another answer, message 2 on a network fault.
     */
    public void getPayWays(final Handler handler, PayParams params) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("orderId", params.getOrderId());
        map.put("productId", params.getProductId());
        map.put("money", params.getMoney());
        UploadServer.post("api/payWays", map, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                handler.sendEmptyMessage(ConstantUtil.HANDLER_NETWORK_ERROR);
            }

            @Override
            public void onComplete(String response, Object custom) {
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getInt("code") == 200) {
                        // arg1 is 1 and obj the parsed JSONObject, so the handler reads the answer
                        // without parsing it again.
                        handler.obtainMessage(ConstantUtil.HANDLE_SUCCESS, 1, 0, json).sendToTarget();
                        return;
                    }
                } catch (Exception e) {
                }
                // Reached both for a code other than 200 and for any parse error, e.g. a body that
                // is not JSON, so the handler cannot tell them apart.
                handler.sendEmptyMessage(ConstantUtil.HANDLE_FAIL);
            }
        });
    }
}
