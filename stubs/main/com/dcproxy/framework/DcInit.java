package com.dcproxy.framework;

import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.openapi.JyslSDK;

/**
 * Part of the dcproxy framework stand-in: the host's init, which ends in the user plug-in's
 * initChannelSDK.
 */
public class DcInit {
    private static DcInit instance;

    public static DcInit getInstance() {
        if (instance == null) {
            instance = new DcInit();
        }
        return instance;
    }

    public void beginInit() {
        PrileLorConfig.JYSL_GAMEID = PlatformConfig.getInstance().getData("JYSL_GAMEID", "");
        PrileLorConfig.JYSL_PARTNERID = PlatformConfig.getInstance().getData("JYSL_PARTNERID", "");
        PrileLorConfig.JYSL_CHANNEL_ID = PlatformConfig.getInstance().getData("JYSL_CHANNEL_ID", "");
        JyslSDK.getInstance().getUserPlugin().initChannelSDK();
    }
}
