package com.vivo.unionsdk.open;

/**
 * Part of the stand-in for the vivo union SDK.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
