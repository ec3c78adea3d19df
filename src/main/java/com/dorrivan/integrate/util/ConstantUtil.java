/*
 * Holds shared constants for the SDK: the log tag and version string, component types, game event
 * codes, result codes, and channel and access-limit codes.
 */
package com.dorrivan.integrate.util;

/**
 * 常量类
 *
 */
@SuppressWarnings("all")
public class ConstantUtil {

    public static final String DBY_SDK_VERSION = "rh-android-v1.4.1";
    /**
     * LogUtil writes every message under this tag.
     */
    public static final String TAG = "DYB_SDK";

    /**
     * Component type codes numbered 0 to 4.
     */
    public static final int TYPE_USER = 0;//用户中心
    public static final int TYPE_PY = 1;//支付
    public static final int TYPE_AD = 2;//广告
    public static final int TYPE_CS = 3;//客服
    public static final int TYPE_SHARE = 4;

    /**
     * The game event codes share one numbering: ENTER_GAME 1, CREATE_ROLE 2, LEVEL_UP 3, EXIT 4,
     * so no two events collide.
     */
    public static final int LEVEL_UP = 3;//等级变化事件

    public static final int ENTER_GAME = 1;//进游戏
    public static final int CREATE_ROLE = 2;//选服/创建角色

    public static final int EXIT = 4;//退出

    public static final int HANDLE_SUCCESS = 0;//成功
    public static final int HANDLE_FAIL = 1;//失败


    /**
     * Continues the HANDLE_ result codes after success at 0 and failure at 1.
     */
    public static final int HANDLER_NETWORK_ERROR = 2;//网络异常

    public static final int AD_COLSE_TYPE_AUTO = 0;//关闭广告的类型，自动关闭
    public static final int AD_COLSE_TYPE_MANUAL = 1;//关闭广告的类型，手动关闭

    /**
     * Values overlap across groups; for example, 1001 is both PY_RESULT_CANCEL and APP_BAIDU. A
     * code only has meaning within its own group.
     */
    public static final int PY_RESULT_OK = 1000;//充值成功
    public static final int PY_RESULT_CANCEL = 1001;//充值取消

    public static final int PY_BY_WAP_MODE = 1;//WAP模式

    //接入渠道
    public static final int APP_BAIDU = 1001;
    public static final int APP_UC = 1002;
    public static final int ACCESS_CONFINE_DEVICE_NO = 1030;// 设备限制
    public static final int ACCESS_CONFINE_IP_ADDRESS = 1031;// ip限制
    public static final int ACCESS_CONFINE_USER_ACCOUNT = 1032;// 账号限制
}
