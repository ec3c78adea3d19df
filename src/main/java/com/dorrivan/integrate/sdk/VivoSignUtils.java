package com.dorrivan.integrate.sdk;

import android.text.TextUtils;

import com.dorrivan.integrate.util.CryptogramUtil;

import java.util.Map;
import java.util.TreeMap;

/**
 * vivo 支付参数签名
 */
public class VivoSignUtils {

    /**
     * @return MD5 of the non-empty pairs sorted by key, "k=v" joined by '&', then '&' and the MD5
     * of the app key
     */
    public static String getVivoSign(Map<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append(CryptogramUtil.md5(key));
        return CryptogramUtil.md5(sb.toString());
    }
}
