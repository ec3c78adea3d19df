package com.dorrivan.plugin.net.httpUtils;

import android.text.TextUtils;

import com.dorrivan.integrate.network.HttpConnectionUtil;

import java.util.Map;

public class Http {

    /**
     * @return the URL-encoded key=value pairs, after url and '?' when url is not empty
     */
    public static String buildUrlOrParams(String url, Map<String, ?> params) {
        String query = HttpConnectionUtil.encode(params);
        return TextUtils.isEmpty(url) ? query : url + "?" + query;
    }

    /**
     * Blocking POST of a urlencoded body.
     *
     * @return the answer's body, or null on a fault
     */
    public static String postUrlencoded(String url, String body) {
        return HttpConnectionUtil.request(url, body, HttpConnectionUtil.HttpMethod.POST);
    }
}
