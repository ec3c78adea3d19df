/*
 * Posts the current user id with the order's id, product id and money to "api/wapOrder" via
 * UploadServer; the user id is read from UserManager at call time and params must not be null.
 */
package com.dorrivan.integrate.util;

import android.content.Context;

import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.helper.UploadServer;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报走网页支付的订单
 */
public class SubmitUtil {

    public static void submitAd(Context context, PayParams params) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("orderId", params.getOrderId());
        map.put("productId", params.getProductId());
        map.put("money", params.getMoney());
        UploadServer.post("api/wapOrder", map);
    }
}
