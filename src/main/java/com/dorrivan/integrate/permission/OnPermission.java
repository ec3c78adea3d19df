/*
 * Receives the end of a permission request with its request code, permissions and grant results.
 */
package com.dorrivan.integrate.permission;

/**
 * 权限申请结束的回调
 */
public interface OnPermission {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
