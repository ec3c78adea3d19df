package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;

/**
 * Part of the dcproxy framework stand-in: the host's ids, login state and last roles.
 */
public class PrileLorConfig {
    public static String JYSL_GAMEID;
    public static String JYSL_PARTNERID;
    public static String JYSL_CHANNEL_ID;
    public static String sUid;
    public static String sToken;
    public static String sAccount;
    public static String sNewUid;
    public static String sUserName;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;

    private static PrileLorConfig instance;
    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        if (instance == null) {
            instance = new PrileLorConfig();
        }
        return instance;
    }

    public boolean isInit() {
        return isInit;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
