package com.vivo.unionsdk.open;

/**
 * Part of the stand-in for the vivo union SDK.
 */
public class VivoConfigInfo {
    boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }
}
