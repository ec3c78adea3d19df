package com.dcproxy.framework.funHttp.httputil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the dcproxy framework stand-in: a form POST on a background thread. An answer with code
 * 200 goes to onSuccess with its data, any other answer to onFail and onMessage with its msg.
 */
public class DcHttp {
    private final String mUrl;
    private Map<String, String> mParams = new HashMap<>();

    private DcHttp(String url) {
        mUrl = url;
    }

    public static DcHttp url(String url) {
        return new DcHttp(url);
    }

    public DcHttp param(Map<String, String> params) {
        mParams = params;
        return this;
    }

    public void post(final BaseJsonResponse response) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject(postForm());
                    if (answer.optInt("code") == 200) {
                        JSONArray array = answer.optJSONArray("data");
                        if (array != null) {
                            response.onSuccess(array);
                        } else {
                            response.onSuccess(answer.optJSONObject("data"));
                        }
                    } else {
                        response.onFail(answer);
                        response.onMessage(answer.optString("msg"));
                    }
                } catch (Exception e) {
                    response.onFail(null);
                    response.onMessage("网络异常：" + e);
                }
                response.onComplete();
            }
        }).start();
    }

    private String postForm() throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : mParams.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setConnectTimeout(10000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            body.write(buf, 0, n);
        }
        in.close();
        return body.toString("UTF-8");
    }
}
