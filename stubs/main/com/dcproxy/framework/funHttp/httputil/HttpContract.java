package com.dcproxy.framework.funHttp.httputil;

/**
 * Part of the dcproxy framework stand-in: the framework's addresses, here the backend stand-in on
 * this machine.
 */
public class HttpContract {
    public static final String BASE_URL = "http://localhost:18080/";
    public static final String SDK_AUTHLOGIN = BASE_URL + "partner/authLogin";
    public static final String SDK_ORDER = BASE_URL + "partner/order";
}
