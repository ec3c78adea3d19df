/*
 * Runs form-encoded HTTP requests. asyncConnect starts a new thread per call, which encodes the
 * params, makes the blocking request and may report the exchange through LogUtil.reportLog. It
 * then calls onFault for a null answer or onComplete with the body and the caller's custom object.
 * The callback therefore runs on that worker thread, so any UI work in it must be moved to the
 * main thread by the callback itself.
 */
package com.dorrivan.integrate.network;

import com.dorrivan.integrate.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求：在后台线程中发送表单请求，回调也在该线程中执行
 */
public class HttpConnectionUtil {

    public enum HttpMethod {
        GET, POST
    }

    public interface HttpConnectionCallback {
        void onFault();

        void onComplete(String response, Object custom);
    }

    public static void asyncConnect(String url, Map<String, Object> params, HttpMethod method, Object custom,
                                    HttpConnectionCallback callback) {
        asyncConnect(url, params, method, custom, callback, true);
    }

    /**
     * @param report whether this request and its answer are reported through LogUtil.reportLog
     */
    public static void asyncConnect(final String url, final Map<String, Object> params, final HttpMethod method,
                                    final Object custom, final HttpConnectionCallback callback, final boolean report) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // params must not be null: encode iterates it, and a null map throws on the worker
                // thread before any callback runs.
                String response = request(url, encode(params), method);
                if (report) {
                    LogUtil.reportLog(method + " " + url + " " + params + " -> " + response);
                }
                // A null answer covers a connection error, a timeout and any status other than
                // 200, so onFault cannot tell them apart.
                if (response == null) {
                    callback.onFault();
                } else {
                    callback.onComplete(response, custom);
                }
            }
        }).start();
    }

    /**
     * @return key=value pairs, URL-encoded and joined by '&'
     */
    public static String encode(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as the text null. Example: a map holding name=a b and
                // level=3 can encode as name=a+b&level=3; pairs follow the map's iteration order,
                // which for a HashMap is not insertion order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            LogUtil.e("encode params failed: " + e);
        }
        return sb.toString();
    }

    /**
     * Blocking request with a form-encoded body (POST) or query (GET).
     *
     * @return the answer's body, or null on a fault or a status other than 200
     */
    public static String request(String url, String form, HttpMethod method) {
        HttpURLConnection conn = null;
        try {
            if (method == HttpMethod.GET && form.length() > 0) {
                // GET puts the form in the query: a URL without ? gets ?form, one that already has
                // a query gets &form, and an empty form leaves the URL unchanged.
                url += (url.contains("?") ? "&" : "?") + form;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both limits are 15000 ms, that is 15 seconds, one for connecting and one for
            // reading.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (method == HttpMethod.POST) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            // Only 200 counts; any other status, including other 2xx codes, returns null without
            // reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until end of stream, then decodes the whole body as UTF-8
            // at once, so a multi-byte character split across chunks still decodes intact.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            LogUtil.e("request " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
