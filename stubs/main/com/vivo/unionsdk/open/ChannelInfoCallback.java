package com.vivo.unionsdk.open;

/**
 * Part of the stand-in for the vivo union SDK.
 */
public interface ChannelInfoCallback {
    void onReadResult(String channelInfo);
}
