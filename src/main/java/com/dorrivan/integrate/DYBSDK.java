/*
 * Static entry points the game calls for the DYB SDK. Most of them log and pass the call to the
 * SDKDYB singleton; init, login, switchAccount, exit, logout and startPay also add gating.
 * InterfaceRecordManager holds the call history they share: initSDK adds code 6, and login,
 * switchAccount, exit, logout and startPay refuse with a toast until that code is present, so
 * initSDK must come first. login and startPay are throttled through static timestamps. startPay
 * validates its params and can be sent to a simulate dialog, or blocked while SDKDYB reports
 * isConfined. The lifecycle methods pass on the host activity's callbacks, and several of them add
 * their own record code.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.achive.AgreementPromptDialog;
import com.dorrivan.achive.SimulateDialog;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.ShareParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameAntiAddictionCallBack;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameInviteCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GamePariseCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.PrivacyAgreementListener;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.InterfaceRecordManager;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.ParamsCheckoutUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * DYB SDK 接口代理类
 */
public class DYBSDK {

    private static final String PREFIX = "DYB_SDK";

    /**
     * Millisecond times of the last accepted pay and login calls. They are static, so one throttle
     * covers every caller in the process; the starting value of zero lets the first call through.
     */
    private static long mLastPayTime = 0;
    private static long mLastLoginTime = 0;

    private DYBSDK() {
    }

    /**
     * 初始化接口
     *
     * @param activity
     * @param initListener
     */
    public static void initSDK(final Activity activity, final GameInitCallBack initListener) {
        Log.i(PREFIX, "init");
        // Code 6 is added here before the agreement dialog is answered, and it is the only thing
        // the other methods check to decide that init has happened.
        InterfaceRecordManager.addRecord(6);

        // When the dialog may be shown, SDKDYB init waits for the user to agree; if the user never
        // agrees, SDKDYB.initSDK is not called from here and initListener hears nothing.
        if (AgreementPromptDialog.canShow(activity)) {
            AgreementPromptDialog dialog = new AgreementPromptDialog(activity, new PrivacyAgreementListener() {

                @Override
                public void onAgreePrivacy() {
                    SDKDYB.getInstance().initSDK(activity, "", initListener);
                }
            });
            dialog.show();
        } else {
            SDKDYB.getInstance().initSDK(activity, "", initListener);
        }
    }

    /**
     * Same flow as the two-argument overload, which passes an empty version name instead of
     * gameVersionName.
     */
    public static void initSDK(final Activity activity, final String gameVersionName, final GameInitCallBack initListener) {
        Log.i(PREFIX, "init");
        InterfaceRecordManager.addRecord(6);

        if (AgreementPromptDialog.canShow(activity)) {
            AgreementPromptDialog dialog = new AgreementPromptDialog(activity, new PrivacyAgreementListener() {

                @Override
                public void onAgreePrivacy() {
                    SDKDYB.getInstance().initSDK(activity, gameVersionName, initListener);
                }
            });
            dialog.show();
        } else {
            SDKDYB.getInstance().initSDK(activity, gameVersionName, initListener);
        }
    }

    /**
     * 登录接口
     *
     * @param activity
     * @param loginListener
     */
    public static void login(final Activity activity, String extInfo, final GameLoginCallBack loginListener) {

        //防抖动
        if (System.currentTimeMillis() - mLastLoginTime < 3000) {
            return;
        }
        // The timestamp is taken before the init check, so a refused call still blocks logins for
        // 3000 ms. Example: accepted at 10000, a call at 12999 returns silently, and one at 13000
        // goes through.
        mLastLoginTime = System.currentTimeMillis();

        Log.i(PREFIX, "login");
        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
            return;
        }
        // Code 0 is recorded only after both the throttle check and the init check pass.
        InterfaceRecordManager.addRecord(0);


        SDKDYB.getInstance().login(activity, extInfo, loginListener);
    }

    /**
     * 切换账号接口
     *
     * @param activity
     */
    public static void switchAccount(final Activity activity, final GameLoginCallBack loginListener) {
        Log.i(PREFIX, "switch");
        // Unlike login, there is no throttle and no record code here.
        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
            return;
        }

        SDKDYB.getInstance().switchAccount(activity, loginListener);
    }

    /**
     * 设置账号切换的监听器
     *
     * @param activity
     * @param switchListener
     */
    public static void switchListener(final Activity activity, SDKSwitchCallBack switchListener) {
        Log.i(PREFIX, "set switchListener");
        // The listener can be set before initSDK because there is no init check here.
        InterfaceRecordManager.addRecord(8);

        SDKDYB.getInstance().switchListener(activity, switchListener);
    }

    /**
     * 将游戏的用户信息传给SDK
     *
     * @param activity
     * @param params
     */
    public static void setData(final Activity activity, SubmitExtraDataParams params, final GameSetDataBack setDataListener) {

        // Params are validated here only in simulate mode; otherwise the null check below is their
        // only guard.
        if (DYBPyComponent.getInstance().isSimulate()) {
            //检查参数
            boolean isValidParams = ParamsCheckoutUtils.checkoutSetData(activity, params);
            if (!isValidParams) {
                return;
            }
        }

        if (params == null) {
            return;
        }

        LogUtil.i("setData: " + params.toString());

        SDKDYB.getInstance().setData(activity, params, setDataListener);

        // The submit type doubles as the record code, recorded after SDKDYB.setData has been
        // called.
        InterfaceRecordManager.addRecord(params.getSubmitType());

        // Only ENTER_GAME goes to submitExtraData; every other type is sent to uploadUser in
        // addition to setData.
        if (params.getSubmitType() == ConstantUtil.ENTER_GAME) {
            SDKDYB.getInstance().submitExtraData(activity, params);
        } else {
            // 其他情况 uplaodUserData
            SDKDYB.getInstance().uploadUser(activity, params);
        }
    }

    /**
     * 退出游戏
     *
     * @param activity
     * @param exitListener
     */
    public static void exit(final Activity activity, final GameExitCallBack exitListener) {
        Log.i(PREFIX, "exit");
        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
            return;
        }
        // Code 7 is recorded only after the init check passes.
        InterfaceRecordManager.addRecord(7);

        SDKDYB.getInstance().exit(activity, exitListener);
    }

    /**
     * 登出接口
     */
    public static void logout(final Activity activity, final GameLogoutCallback logoutListener) {
        Log.i(PREFIX, "logout");
        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
            return;
        }

        // Logout adds no record code.
        SDKDYB.getInstance().logout(activity, logoutListener);

    }

    /**
     * 支付接口
     *
     * @param activity
     * @param payListener
     * @param param
     */
    public static void startPay(final Activity activity, PayParams param, final GameNewPayCallBack payListener) {

        //防抖动
        if (System.currentTimeMillis() - mLastPayTime < 3000) {
            Toast.makeText(activity, "请求频繁，请稍后重试~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the init and param checks, so a refused or invalid pay still blocks the next
        // one for 3000 ms; unlike login, a throttled pay shows a toast.
        mLastPayTime = System.currentTimeMillis();

        if (!InterfaceRecordManager.hasRecord(6)) {
            LogUtil.toast(activity, "SDK尚未初始化！");
            return;
        }

        boolean isValidParams = ParamsCheckoutUtils.checkoutPay(activity, param);
        if (!isValidParams) {
            return;
        }

        // Code 5 is recorded for every valid request, including ones later sent to the simulate
        // dialog or blocked by isConfined.
        InterfaceRecordManager.addRecord(5);

        // In simulate mode no real payment starts; the dialog receives the params and the
        // listener, and the call returns.
        if (DYBPyComponent.getInstance().isSimulate()) {
            //创建一个支付对话框，提示用户真实信息，用于测试用
            SimulateDialog dialog = new SimulateDialog(activity, 5, "支付接口测试", "以下是传入的支付参数：\n\n" + param.toString(), "支付", "取消");
            dialog.setPayParams(param, payListener);
            dialog.show();
            return;
        }
        // Checked after simulate mode, so isConfined does not block simulated pays.
        if (SDKDYB.getInstance().isConfined()) {
            LogUtil.toast(activity, "您暂时无法支付");
            return;
        }
        SDKDYB.getInstance().startPay(activity, param, payListener);
    }

    /**
     * (已废弃)
     *
     * @param activity
     * @param serviceId
     * @param roleId
     */
    @Deprecated
    public static void qzonePay(final Activity activity, String serviceId, String roleId) {
        SDKDYB.getInstance().qzonePay(activity, serviceId, roleId);
    }

    public static void expandablePay(Activity activity, HashMap<String, String> hashMap) {
        SDKDYB.getInstance().expandablePay(activity, hashMap);
    }

    /**
     * 是否QQ登录
     *
     * @return
     */
    public static boolean isLoginByQQ() {
        return SDKDYB.getInstance().isLoginByQQ();
    }

    /**
     * 打开论坛
     *
     * @param activity
     */
    public static void openForum(final Activity activity) {
        // Does nothing when the forum is not supported, and the caller gets no signal.
        if (isSupportForum()) {
            SDKDYB.getInstance().openForum(activity);
        }
    }

    /**
     * 当前SDK是否支持论坛
     *
     * @return
     */
    public static boolean isSupportForum() {
        return SDKDYB.getInstance().isSupportForum();
    }

    public static void antiAddiction(Activity activity, GameAntiAddictionCallBack callBack) {
        SDKDYB.getInstance().antiAddiction(activity, callBack);
    }

    /**
     * 设置悬浮窗是否显示
     *
     * @param isVisible
     */
    public static void setFloatVisible(boolean isVisible) {
        SDKDYB.getInstance().setFloatVisible(isVisible);
    }

    public static void share(Activity activity, ShareParams shareParams, final GameShareCallBack shareListener) {
        SDKDYB.getInstance().share(activity, shareParams, shareListener);
    }

    public static void parise(Activity activity, PariseParams pariseParams, final GamePariseCallBack pariseListener) {
        SDKDYB.getInstance().parise(activity, pariseParams, pariseListener);
    }

    public static void invite(Activity activity, InviteParams inviteParams, final GameInviteCallBack inviteListener) {
        SDKDYB.getInstance().invite(activity, inviteParams, inviteListener);
    }

    /**
     * Lifecycle forwarders: onCreate, onStart, onResume, onPause, onStop and onRestart add codes
     * 11 to 16, while onDestroy, onNewIntent, onSaveInstanceState, onConfigurationChanged,
     * onActivityResult and onBackPressed only log and forward.
     */
    public static void onCreate(Bundle savedInstanceState) {
        Log.i(PREFIX, "dyb_onCreate");
        InterfaceRecordManager.addRecord(11);

        SDKDYB.getInstance().onCreate(savedInstanceState);
    }

    public static void launchMarket(Activity activity) {
        SDKDYB.getInstance().launchMarket(activity);
    }

    /**
     * 查询实名信息
     */
    public static void getRealNameInfo(final Activity activity, GameRealNameInfoCallBack callBack) {
        SDKDYB.getInstance().getRealNameInfo(activity, callBack);
    }

    public static void registerRealName(final Activity activity, GameRealNameCallBack callBack) {
        SDKDYB.getInstance().registerRealName(activity, callBack);
    }

    public static void callCustomerService(Activity activity) {
        SDKDYB.getInstance().callCustomerService(activity);
    }

    public static void reportCustomEvent(Activity activity, String eventName, LinkedHashMap<String, String> eventParams) {
        // A null parameter map drops the event silently; eventName is not checked.
        if (eventParams == null) {
            return;
        }
        SDKDYB.getInstance().reportCustomEvent(activity, eventName, eventParams);
    }

    public static boolean isSupportRealName() {
        return SDKDYB.getInstance().isSupportRealName();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(PREFIX, "dyb_onActivityResult");

        SDKDYB.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onBackPressed() {
        Log.i(PREFIX, "dyb_onBackPressed");

        SDKDYB.getInstance().onBackPressed();
    }

    public static void onPause() {
        Log.i(PREFIX, "dyb_onPause");
        InterfaceRecordManager.addRecord(14);

        SDKDYB.getInstance().onPause();
    }

    public static void onResume() {
        Log.i(PREFIX, "dyb_onResume");
        InterfaceRecordManager.addRecord(13);

        SDKDYB.getInstance().onResume();
    }

    public static void onStart() {
        Log.i(PREFIX, "dyb_onStart");
        InterfaceRecordManager.addRecord(12);

        SDKDYB.getInstance().onStart();
    }

    public static void onRestart() {
        Log.i(PREFIX, "dyb_onRestart");
        InterfaceRecordManager.addRecord(16);

        SDKDYB.getInstance().onRestart();
    }

    public static void onNewIntent(Intent newIntent) {
        Log.i(PREFIX, "dyb_onNewIntent");

        SDKDYB.getInstance().onNewIntent(newIntent);
    }

    public static void onStop() {
        Log.i(PREFIX, "dyb_onStop");
        InterfaceRecordManager.addRecord(15);

        SDKDYB.getInstance().onStop();
    }

    public static void onDestroy() {
        Log.i(PREFIX, "dyb_onDestroy");

        SDKDYB.getInstance().onDestroy();
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.i(PREFIX, "dyb_onSaveInstanceState");

        SDKDYB.getInstance().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.i(PREFIX, "dyb_onConfigurationChanged");

        SDKDYB.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(PREFIX, "dyb_onRequestPermissionsResult_" + requestCode);

        SDKDYB.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void checkWxAuth(GameCheckWxAuthCallBack callback) {
        Log.i(PREFIX, "dyb_DybCheckWxAuthListener");
        SDKDYB.getInstance().checkWxAuth(callback);
    }
}
