/*
 * Groups one permission-request result in public mutable fields; the arrays are stored as passed,
 * and toString prints them element by element, e.g. grantResults=[0, -1].
 */
package com.dorrivan.integrate.bean;

import java.util.Arrays;

/**
 * 一次权限申请的结果
 */
public class PermissionBean {
    public int requestCode;
    public String[] permissions;
    public int[] grantResults;

    public PermissionBean(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    @Override
    public String toString() {
        return "PermissionBean{requestCode=" + requestCode + ", permissions=" + Arrays.toString(permissions)
                + ", grantResults=" + Arrays.toString(grantResults) + "}";
    }
}
