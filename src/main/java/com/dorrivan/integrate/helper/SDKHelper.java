/*
 * Relays SDK events to the callbacks registered on the SDKDYB singleton, and to its plugin manager
 * when one exists, while keeping the upload, VIP and anti-addiction state in step. Every callback
 * is null-checked, so an event with no registered listener is dropped without notice. Login runs
 * in two steps that share the static mResult. loginSuccess stores the result and starts
 * anti-addiction auth, and LoginSuccess later hands that stored result to the game and to
 * UploadServer, so LoginSuccess must not run before a loginSuccess call.
 */
package com.dorrivan.integrate.helper;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.bean.WxUserInfo;
import com.dorrivan.integrate.plugin.PluginPayParams;

public class SDKHelper {
    /**
     * Holds the last login result. Both loginSuccess overloads set it, LoginSuccess reads it, and
     * it is null until the first login.
     */
    private static LoginResult mResult;

    public static void doSwitch() {
        System.out.println("dyb_sdk notify doSwitch");
        // The VIP fields and the auth timer are reset only when a switch callback is registered.
        if (SDKDYB.getInstance().getSDKSwitchCallBack() != null) {
            SDKDYB.getInstance().getSDKSwitchCallBack().doSwitch();
            UploadServer.isVip = false;
            UploadServer.vipUrl = "";
            UserAuthManage.cancelTimerAndSubmit();
        }
    }

    public static void loginSuccess(LoginResult result) {
        // Unlike the overload below, this variant does not notify the plugin manager.
        mResult = result;
        // 登录之后开启防沉迷
        UserAuthManage.auth(SDKDYB.getInstance().getContext(), mResult.getUserId());
    }
    
    /**
     * With a plugin manager present, a fresh registration is reported as onRegister and any other
     * login as onLoginSuccess with the user id. The plugin is told before the result is stored and
     * auth starts.
     */
    public static void loginSuccess(LoginResult result, String userType) {
        if(SDKDYB.getInstance().getPluginManager()!=null) {
            if(UserManager.getInstance().isRegister()){
                SDKDYB.getInstance().getPluginManager().onRegister();
            }else {
                SDKDYB.getInstance().getPluginManager().onLoginSuccess(result.getUserId());
            }
        }
        mResult = result;
        // 登录之后开启防沉迷
        UserAuthManage.auth(SDKDYB.getInstance().getContext(), mResult.getUserId(), userType);
    }

    /**
     * This capitalised variant delivers the stored mResult. If no loginSuccess call came first, it
     * passes null to the callback, to setLoginResult and to UploadServer.login.
     */
    public static void LoginSuccess() {
        if (SDKDYB.getInstance().getLoginCallBack() != null) {
            SDKDYB.getInstance().getLoginCallBack().loginSuccess(mResult);
        }
        SDKDYB.getInstance().setLoginResult(mResult);
        UploadServer.login(SDKDYB.getInstance().getContext(), mResult);
    }

    public static void loginFail() {
        if (SDKDYB.getInstance().getLoginCallBack() != null) {
            SDKDYB.getInstance().getLoginCallBack().loginFail();
        }
    }

    /**
     * Cancellation is reported through loginFail, so listeners cannot tell a cancel from a
     * failure.
     */
    public static void loginCancel() {
        if (SDKDYB.getInstance().getLoginCallBack() != null) {
            SDKDYB.getInstance().getLoginCallBack().loginFail();
        }
    }

    public static void onLogout() {
        System.out.println("dyb_sdk notify onLogout");
        // The plugin is told about the logout whether or not the game registered a logout
        // callback.
        if (SDKDYB.getInstance().getPluginManager() != null) {
            SDKDYB.getInstance().getPluginManager().onLogoutSuccess();
        }
        if (SDKDYB.getInstance().getLogoutCallBack() != null) {
            SDKDYB.getInstance().setLoginResult(null);
            // The login result is cleared before the game's onLogout runs, so the callback already
            // sees no logged-in user.
            SDKDYB.getInstance().getLogoutCallBack().onLogout();
            // The callback is removed after one use, so a later logout with no new callback
            // registered takes the doSwitch branch instead.
            SDKDYB.getInstance().removeLogoutCallBack();
            UploadServer.isVip = false;
            UploadServer.vipUrl = "";
            UserAuthManage.cancelTimerAndSubmit();
        } else {
            // Without a logout callback, logout is treated as an account switch.
            doSwitch();
        }
    }

    public static void paySuccess(PayParams param) {
        if (SDKDYB.getInstance().getPayCallBack() != null) {
            SDKDYB.getInstance().getPayCallBack().paySuccess();
        }
        
        // Plugin reporting needs both a plugin manager and non-null pay params, while the game
        // callback above is called regardless of param.
        if(SDKDYB.getInstance().getPluginManager() != null && param != null) {
            PluginPayParams payParams = new PluginPayParams();
            payParams.setOrderId(param.getOrderId());
            payParams.setProductMoney(param.getMoney());
            payParams.setProductName(param.getProductName());
            SDKDYB.getInstance().getPluginManager().onPaySuccess(payParams);
        }
    }

    public static void payFail() {
        if (SDKDYB.getInstance().getPayCallBack() != null) {
            SDKDYB.getInstance().getPayCallBack().payFail();
        }
    }

    public static void payCancel() {
        if (SDKDYB.getInstance().getPayCallBack() != null) {
            SDKDYB.getInstance().getPayCallBack().payCancel();
        }
    }

    public static void registerRealNameSuccess(String userType) {
        if (SDKDYB.getInstance().getRealNameCallback() != null) {
            SDKDYB.getInstance().getRealNameCallback().onSuccess(userType);
        }
    }

    public static void registerRealNameFail(int code, String msg) {
        if (SDKDYB.getInstance().getRealNameCallback() != null) {
            // The code and message are passed through unchanged.
            SDKDYB.getInstance().getRealNameCallback().onFail(code, msg);
        }
    }


    public static void getRealNameInfoSuccess(int code, String msg) {
        if (SDKDYB.getInstance().getRealNameInfoCallback() != null) {
            SDKDYB.getInstance().getRealNameInfoCallback().onSuccess(code, msg);
        }
    }

    public static void getRealNameInfoFail() {
        if (SDKDYB.getInstance().getRealNameInfoCallback() != null) {
            SDKDYB.getInstance().getRealNameInfoCallback().onFail();
        }
    }

    public static void initSuccess() {
        // The SDK is marked initialised before the callback runs, so code inside the callback
        // already sees it as inited.
        SDKDYB.getInstance().setInited(true);
        if (SDKDYB.getInstance().getInitCallBack() != null) {
            SDKDYB.getInstance().getInitCallBack().initSuccess();
        }
        // UploadServer starts even when no init callback is registered.
        UploadServer.init(SDKDYB.getInstance().getContext());
    }

    public static void initFail() {
        SDKDYB.getInstance().setInited(false);
        if (SDKDYB.getInstance().getInitCallBack() != null) {
            SDKDYB.getInstance().getInitCallBack().initFail();
        }
    }

    public static void initCancel() {
        // Cancellation also clears the initialised flag and reports initFail.
        SDKDYB.getInstance().setInited(false);
        if (SDKDYB.getInstance().getInitCallBack() != null) {
            SDKDYB.getInstance().getInitCallBack().initFail();
        }
    }

    public static void submitDataSuccess(SubmitExtraDataParams params) {
        if (SDKDYB.getInstance().getSubmitDataCallBack() != null) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataSuccess();
        }
        // The enter-game upload happens whether or not a submit-data callback exists.
        UploadServer.enterGame(SDKDYB.getInstance().getContext(), params);
    }
    


    public static void submitDataFail() {
        if (SDKDYB.getInstance().getSubmitDataCallBack() != null) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataFail();
        }
    }

    public static void submitDataCancel() {
        if (SDKDYB.getInstance().getSubmitDataCallBack() != null) {
            SDKDYB.getInstance().getSubmitDataCallBack().submitDataCancel();
        }
    }

    public static void setDataSuccess(SubmitExtraDataParams params) {
        if (SDKDYB.getInstance().getSetDataCallBack() != null) {
            SDKDYB.getInstance().getSetDataCallBack().setDataSuccess();
        }
        // User data is uploaded even without a set-data callback.
        UploadServer.uploadUser(SDKDYB.getInstance().getContext(), params);
    }

    /**
     * params is not used; only the set-data callback is notified.
     */
    public static void setDatFail(SubmitExtraDataParams params) {
        if (SDKDYB.getInstance().getSetDataCallBack() != null) {
            SDKDYB.getInstance().getSetDataCallBack().setDataFail();
        }
    }

    /**
     * Three anti-addiction events share one callback object: doAntiAddiction, onVerifiedSucc and
     * onFail.
     */
    public static void doAntiAddiction() {
        if (SDKDYB.getInstance().getAntiAddictionCallBack() != null) {
            SDKDYB.getInstance().getAntiAddictionCallBack().doAntiAddiction();
        }
    }
    
    public static void onVerifiedSucc() {
        if (SDKDYB.getInstance().getAntiAddictionCallBack() != null) {
            SDKDYB.getInstance().getAntiAddictionCallBack().onVerifiedSucc();
        }
    }
    
    /**
     * This only forwards onFail; no exit is performed here.
     */
    public static  void onFailAndExit() {
        if (SDKDYB.getInstance().getAntiAddictionCallBack() != null) {
            SDKDYB.getInstance().getAntiAddictionCallBack().onFail();
        }
    }

    public static void exitSuccess() {
        if (SDKDYB.getInstance().getExitCallBack() != null) {
            SDKDYB.getInstance().getExitCallBack().didExit();
            // The auth timer is cancelled only when an exit callback is registered.
            UserAuthManage.cancelTimerAndSubmit();
        }
    }

    public static void exitFail() {
        if (SDKDYB.getInstance().getExitCallBack() != null) {
            // On a cancelled exit, unlike exitSuccess, the auth timer is left running.
            SDKDYB.getInstance().getExitCallBack().cancelExit();
        }
    }

    public static void shareSuccess() {
        if (SDKDYB.getInstance().getShareCallBack() != null) {
            SDKDYB.getInstance().getShareCallBack().shareSuccess();
        }
    }

    public static void shareFail() {
        if (SDKDYB.getInstance().getShareCallBack() != null) {
            SDKDYB.getInstance().getShareCallBack().shareFail();
        }
    }

    public static void shareCancel() {
        if (SDKDYB.getInstance().getShareCallBack() != null) {
            SDKDYB.getInstance().getShareCallBack().shareCancel();
        }
    }

    /**
     * Like events are forwarded to the parise callback methods.
     */
    public static void likeSuccess() {
        if (SDKDYB.getInstance().getPariseCallBack() != null) {
            SDKDYB.getInstance().getPariseCallBack().pariseSuccess();
        }
    }

    public static void likeFail() {
        if (SDKDYB.getInstance().getPariseCallBack() != null) {
            SDKDYB.getInstance().getPariseCallBack().pariseFail();
        }
    }

    public static void likeCancel() {
        if (SDKDYB.getInstance().getPariseCallBack() != null) {
            SDKDYB.getInstance().getPariseCallBack().pariseCancel();
        }
    }

    public static void inviteSuccess() {
        if (SDKDYB.getInstance().getInviteCallBack() != null) {
            SDKDYB.getInstance().getInviteCallBack().inviteSuccess();
        }
    }

    public static void inviteFail() {
        if (SDKDYB.getInstance().getInviteCallBack() != null) {
            SDKDYB.getInstance().getInviteCallBack().inviteFail();
        }
    }

    public static void inviteCancel() {
        if (SDKDYB.getInstance().getInviteCallBack() != null) {
            SDKDYB.getInstance().getInviteCallBack().inviteCancel();
        }
    }

    /**
     * Passes wxUserInfo unchanged to the registered check-auth callback.
     */
    public static void checkWxAuthSuccess(WxUserInfo wxUserInfo) {
        if (SDKDYB.getInstance().getCheckWxAuthCallBack() != null) {
            SDKDYB.getInstance().getCheckWxAuthCallBack().onSuccess(wxUserInfo);
        }
    }

    public static void checkWxAuthFailed() {
        if (SDKDYB.getInstance().getCheckWxAuthCallBack() != null) {
            SDKDYB.getInstance().getCheckWxAuthCallBack().onFailed();
        }
    }

}
