/*
 * Delegates to the integrate package's md5, so both give identical hex digests.
 */
package com.dorrivan.plugin.net.httpUtils;

public class CryptogramUtil {

    public static String md5(String text) {
        return com.dorrivan.integrate.util.CryptogramUtil.md5(text);
    }
}
