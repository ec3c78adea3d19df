package com.dcproxy.framework.funHttp.httputil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the dcproxy framework stand-in: the answer of a DcHttp request, on its worker thread.
 */
public abstract class BaseJsonResponse {
    public abstract void onSuccess(JSONObject data);

    public abstract void onSuccess(JSONArray data);

    public abstract void onFail(JSONObject answer);

    public abstract void onMessage(String message);

    public abstract void onComplete();
}
