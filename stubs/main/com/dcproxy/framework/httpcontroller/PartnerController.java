package com.dcproxy.framework.httpcontroller;

import android.os.Handler;
import android.os.Looper;

import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the dcproxy framework stand-in: places the framework's order and answers on the main
 * thread.
 */
public class PartnerController {
    public interface SuccessCallback {
        void onSuccess(JSONObject data);

        void onFaile(String msg);
    }

    public static void SdkParentOrderId(Map<String, String> params, DcPayParam payParam, final SuccessCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        DcHttp.url(HttpContract.SDK_ORDER).param(params).post(new BaseJsonResponse() {
            @Override
            public void onSuccess(final JSONObject data) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onSuccess(JSONArray data) {
            }

            @Override
            public void onFail(final JSONObject answer) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFaile(answer == null ? "network fault" : answer.optString("msg"));
                    }
                });
            }

            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
