/*
 * Bridges a host game framework (JyslSDK, PrileLorConfig, DcHttp) to the DYBSDK channel through
 * one lazily created singleton. IninSDK stores the host activity, and every channel call passes
 * it, so IninSDK must run first. Login sends the channel's user id and token to a verify endpoint,
 * whose response fills PrileLorConfig's session fields that pay() checks. Payment gets an order id
 * through ProxyPayPlugin and then starts the channel payment. Role events go both to
 * DYBSDK.setData and to a report endpoint, and Activity lifecycle calls are forwarded to DYBSDK.
 */
package com.prilelor.diyibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dcproxy.framework.DcInit;
import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.funHttp.httputil.BaseJsonResponse;
import com.dcproxy.framework.funHttp.httputil.DcHttp;
import com.dcproxy.framework.funHttp.httputil.HttpContract;
import com.dcproxy.framework.httpcontroller.PartnerController;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.DcToast;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.prilelor.diyibo.plugin.ProxyPayPlugin;
import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameExitCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameLogoutCallback;
import com.dorrivan.integrate.callback.GameNewPayCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.util.ConstantUtil;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProxyPluginSDK {

    private String TAG = "DiYiBo" + "-9130";
    /**
     * Created on the first getInstance call and kept for the life of the process, so the fields
     * below persist across logins.
     */
    private static ProxyPluginSDK instance;
    private Activity mActivity;
    /**
     * mUid and mAccount start empty and are set only after the server verifies a login; logout and
     * switch read them but never clear them, so they keep the last user's values.
     */
    private String mUid = "";
    private String mAccount = "";
    /**
     * Set from the channel's LoginResult before the server has verified it, and sent as userId in
     * every role report; it stays empty until the first channel login succeeds.
     */
    private String partner_userId = "";

    public static ProxyPluginSDK getInstance() {
        if (instance == null) {
            instance = new ProxyPluginSDK();
        }

        return instance;
    }

    private ProxyPluginSDK() {}

    public void attachBaseContext(Context base) {

    }

    public void applicationOnCreate(Context context) {

    }

    public void initPushSDK(Context appContext) {
    }

    public void IninSDK() {

        // The activity captured here is passed to every DYBSDK call, and the lifecycle methods
        // below skip most forwarding while it is null.
        mActivity = JyslSDK.getInstance().getActivity();

        DcInit.getInstance().beginInit();

    }

    public void initChannelSDK() {
        DcLogUtil.d(TAG, "init  Channel");
        // Only a successful init sets isInit, which pay() checks; initFail just logs, so the next
        // pay() calls initChannelSDK again.
        DYBSDK.initSDK(mActivity, new GameInitCallBack() {
            @Override
            public void initSuccess() {
                DcLogUtil.d(TAG, "init success");
                PrileLorConfig.getInstance().setIsInit(true);

                JSONObject initInfo = new JSONObject();
                try {
                    // The ids come from PrileLorConfig, and the package from PlatformConfig with
                    // "" when it is missing.
                    initInfo.put("game_id", PrileLorConfig.JYSL_GAMEID);
                    initInfo.put("partner_id", PrileLorConfig.JYSL_PARTNERID);
                    initInfo.put("channel_id", PrileLorConfig.JYSL_CHANNEL_ID);
                    initInfo.put("game_pkg", PlatformConfig.getInstance().getData("JYSL_GAME_PKG", ""));
                    JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void initFail() {
                DcLogUtil.d(TAG, "init fail");
            }
        });
        DYBSDK.switchListener(mActivity, new SDKSwitchCallBack() {
            @Override
            public void doSwitch() {
                // EXIT is reported before login is cleared, while mUid and mAccount still hold
                // the previous user's values. The same block is repeated in logout().
                submitUserInfo(PrileLorConfig.onEnterRoleInfo, ConstantUtil.EXIT);

                // The payload is built from mUid and mAccount before isLogin is cleared, so the
                // host learns which user left.
                JSONObject js = new JSONObject();
                try {
                    js.put("uid", mUid);
                    js.put("account", mAccount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PrileLorConfig.getInstance().setIsLogin(false);
                JyslSDK.getInstance().getResultCallback().onResult(7, js);

                // Game_Type defaults to "h5" when it is unset, so a missing setting also restarts
                // login automatically; other types leave re-login to the host.
                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                    login();
                }
            }
        });
    }


    public void CheckUpdateStart() {
    }

    public void CheckUpdateFinish() {
    }


    /**
     * Login has two stages: the channel login, then loginVerifyToken against the server. A channel
     * failure is only logged, and the host gets no callback.
     */
    public void login() {
        DcLogUtil.d(TAG, "开始登录");
        DYBSDK.login(mActivity, "", new GameLoginCallBack() {
            @Override
            public void loginSuccess(LoginResult result) {
                DcLogUtil.d(TAG, "登录成功");
                partner_userId = result.getUserId();
                // A TreeMap iterates keys in order, so dy_token comes before dy_userId in the
                // request parameters.
                SortedMap<String, String> sortedMap = new TreeMap<String, String>();
                sortedMap.put("dy_userId", result.getUserId());
                sortedMap.put("dy_token", result.getToken());
                loginVerifyToken(sortedMap);
            }

            @Override
            public void loginFail() {
                DcLogUtil.d(TAG, "登录失败");
            }
        });
    }

    /**
     * Mirrors the switch listener: report EXIT, tell the host with the old uid and account, clear
     * isLogin, then log in again for h5 games.
     */
    public void logout() {

        DcLogUtil.d(TAG, "logout");
        DYBSDK.logout(mActivity, new GameLogoutCallback() {
            @Override
            public void onLogout() {
                submitUserInfo(PrileLorConfig.onEnterRoleInfo, ConstantUtil.EXIT);
                DcLogUtil.e("logout start");
                JSONObject js = new JSONObject();
                try {
                    js.put("uid", mUid);
                    js.put("account", mAccount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PrileLorConfig.getInstance().setIsLogin(false);
                JyslSDK.getInstance().getResultCallback().onResult(7, js);

                if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                    login();
                }
            }
        });

    }

    /**
     * Each guard starts a prerequisite step and returns without paying, so the caller has to call
     * pay again after init or login completes.
     */
    public void pay(final DcPayParam param) {
        if (!PrileLorConfig.getInstance().isInit()) {
            initChannelSDK();
            return;
        }
        // The session is checked through sUid and sToken, which only loginVerifyToken sets, rather
        // than through isLogin.
        if (PrileLorConfig.sUid == null || TextUtils.isEmpty(PrileLorConfig.sToken)) {
            login();
            return;
        }
        ProxyPayPlugin.payOrderId(PrileLorConfig.sUid, param, new PartnerController.SuccessCallback() {
            @Override
            public void onSuccess(final JSONObject data) {
                // optString yields "" when the response has no orderId, and that empty id is still
                // passed on.
                param.setOrderID(data.optString("orderId"));
                // payType defaults to 1 when absent; types 2 and 3 do nothing here, and any other
                // value starts channel payment. Example: {"orderId":"A1"} gives payType 1, so
                // startPay runs with order id A1.
                final int payType = data.optInt("payType", 1);
                DcLogUtil.d("payType = " + payType);
                switch (payType) {
                    case 2:
                        break;
                    case 3:
                        break;
                    default:
                        startPay(param);
                        break;
                }

            }

            // A failed order request is dropped, and the host receives no result.
            @Override
            public void onFaile(String msg) {
            }
        });
    }

    public void openIdCheck() {
    }


    public void ClickEnterGameButton() {

    }

    public void arriveRole() {

    }


    public void enterGame() {
        // Each event sends its own PrileLorConfig snapshot; if the host has not set that snapshot,
        // submitUserInfo returns without sending anything.
        submitUserInfo(PrileLorConfig.onEnterRoleInfo, ConstantUtil.ENTER_GAME);
    }

    public void createRole() {
        submitUserInfo(PrileLorConfig.onCreateRoleInfo, ConstantUtil.CREATE_ROLE);
    }

    public void roleUpLevel() {
        submitUserInfo(PrileLorConfig.onLevelUpRoleInfo, ConstantUtil.LEVEL_UP);
    }


    /**
     * Sends the same role snapshot first to the channel and then to the report server; VIP level
     * and balance are always sent as "0".
     */
    private void submitUserInfo(DcRoleParam dcRoleParam, int submitType) {

        if (dcRoleParam == null) return;
        SubmitExtraDataParams params = new SubmitExtraDataParams();
        params.setRoleLevel("" + dcRoleParam.getRoleLevel());
        params.setRoleId(dcRoleParam.getRoleId());
        params.setRoleName(dcRoleParam.getRoleName());
        params.setRoleVIPLevel("0");
        params.setRoleBalance("0");
        // Logout and switch are submitted as EXIT too.
        params.setSubmitType(submitType);
        params.setServerName(dcRoleParam.getServerName());
        params.setServerId(dcRoleParam.getServerId());
        params.setSociety("无");
        // rExInfo is in seconds. For CREATE_ROLE, roleCreateTime is read as milliseconds, so
        // "123456789000" becomes "123456789". An empty value falls back to the current time, and
        // non-numeric text makes Long.parseLong throw NumberFormatException, which is not caught
        // here.
        if (submitType == ConstantUtil.CREATE_ROLE) {
            if (TextUtils.isEmpty(dcRoleParam.getRoleCreateTime()))
                params.setrExInfo("" + System.currentTimeMillis() / 1000);
            else params.setrExInfo("" + Long.parseLong(dcRoleParam.getRoleCreateTime()) / 1000);
        } else
            params.setrExInfo("" + System.currentTimeMillis() / 1000);

        // Both channel results are ignored, and postServer runs right away without waiting for
        // them.
        DYBSDK.setData(mActivity, params, new GameSetDataBack() {
            @Override
            public void setDataSuccess() {
            }

            @Override
            public void setDataFail() {
            }
        });

        postServer(dcRoleParam, submitType);

    }

    private void postServer(DcRoleParam dcRoleParam, int submitType) {

        // Keys are sorted by the TreeMap. userId is partner_userId, not the verified sUid, and it
        // is empty before any channel login.
        SortedMap<String, String> sortedMap = new TreeMap<String, String>();
        sortedMap.put("roleId", dcRoleParam.getRoleId());
        sortedMap.put("roleName", dcRoleParam.getRoleName());
        sortedMap.put("userId", partner_userId);
        sortedMap.put("thirdGameZoneId", dcRoleParam.getServerId());
        sortedMap.put("thirdGameZoneName", dcRoleParam.getServerName());
        sortedMap.put("level", "" + dcRoleParam.getRoleLevel());
        sortedMap.put("submitType", "" + submitType);
        // The path ends with the partner id and the game package from PlatformConfig; if either is
        // missing, that segment is empty.
        DcHttp.url("https://sdkdata.example/partner/data/reportData/" + PlatformConfig.getInstance()
                .getData("JYSL_PARTNERID", "") + "/" + PlatformConfig.getInstance().getData("JYSL_GAME_PKG", "")).param(sortedMap)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        DcLogUtil.d(TAG, "reportData onSuccess data: " + jsonObject);
                    }

                    @Override
                    public void onSuccess(JSONArray jsonObject) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        DcLogUtil.d(TAG, "reportData onFail data: " + jsonObject);
                    }

                    @Override
                    public void onMessage(String info) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void showFloat() {

    }

    public void closeFloat() {

    }

    public void showTips(boolean is_show_tips) {

    }

    public void showMarqueeView(JSONObject jsonObject) {

    }

    /**
     * Converts the framework's pay parameters into the channel's PayParams. Exchange rate, count
     * and coin type are fixed, the product id comes from getApplePrdId, and the extension is
     * passed on as rExInfo.
     */
    private void startPay(DcPayParam dcPayParam) {
        PayParams payParam = new PayParams();
        payParam.setOrderId(dcPayParam.getOrderID());
        payParam.setServerId(dcPayParam.getServerId());
        payParam.setServerName(dcPayParam.getServerName());
        payParam.setRoleId(dcPayParam.getRoleId());
        payParam.setRoleLevel(dcPayParam.getRoleLevel() + "");
        payParam.setRoleName(dcPayParam.getRoleName());
        payParam.setExchangeRate("10");
        payParam.setRoleBalance("无");
        payParam.setRoleVIPLevel("无");
        payParam.setRoleParty("无");
        // The cast truncates the price, so 6.9 is sent as "6".
        payParam.setMoney("" + (int) dcPayParam.getPrice());
        payParam.setProductId(dcPayParam.getApplePrdId());
        payParam.setProductName(dcPayParam.getProductName());
        payParam.setCoinType("RMB");
        payParam.setProductDesc(dcPayParam.getProductDesc());
        payParam.setCount(1);
        payParam.setrExInfo(dcPayParam.getExtension());

        // Success, failure and cancel each send the host a different result code with a message
        // JSON; the transaction id callback is ignored.
        DYBSDK.startPay(mActivity, payParam, new GameNewPayCallBack() {
            @Override
            public void paySuccess() {
                JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));
            }

            @Override
            public void payFail() {
                JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));

            }

            @Override
            public void payCancel() {
                JyslSDK.getInstance().getResultCallback().onResult(13, StringUtil.toJSON("{msg:'支付取消'}"));
            }

            @Override
            public void payTransactionId(String s) {

            }
        });
    }

    //-------------------------------------------------------------------------
    // lifecycle

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded whether or not IninSDK has run, like onRequestPermissionsResult, onCreate and
        // onNewIntent.
        DYBSDK.onActivityResult(requestCode, resultCode, data);
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DYBSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onCreate(Bundle savedInstanceState) {
        DYBSDK.onCreate(savedInstanceState);
    }

    public void onStart() {
        // onStart, onPause, onResume, onStop, onDestroy and onRestart forward only after IninSDK
        // has stored the activity.
        if (mActivity != null) {
            DYBSDK.onStart();
        }
    }

    public void onPause() {
        if (mActivity != null) {
            DYBSDK.onPause();
        }
    }

    public void onResume() {
        if (mActivity != null) {
            DYBSDK.onResume();
        }
    }

    public void onNewIntent(Intent newIntent) {
        DYBSDK.onNewIntent(newIntent);
    }

    public void onStop() {
        if (mActivity != null) {
            DYBSDK.onStop();
        }
    }

    public void onDestroy() {
        if (mActivity != null) {
            DYBSDK.onDestroy();
        }
    }

    public void onRestart() {
        if (mActivity != null) {
            DYBSDK.onRestart();
        }
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * Returns true on every call, so the host treats back as handled while the channel shows its
     * own exit flow.
     */
    public boolean onBackPressed() {
        DYBSDK.exit(mActivity, new GameExitCallBack() {
            @Override
            public void didExit() {
                // On exit, the level-up snapshot is reported as EXIT, whereas logout and
                // switch use the enter-game snapshot.
                submitUserInfo(PrileLorConfig.onLevelUpRoleInfo, ConstantUtil.EXIT);
                if (mActivity != null) {
                    mActivity.finish();
                }
                System.exit(0);
            }

            @Override
            public void cancelExit() {

            }
        });
        // Called right after the exit callback is registered, without waiting for the user's
        // choice.
        DYBSDK.onBackPressed();
        return true;
    }

    /**
     * Posts the channel user id and token to SDK_AUTHLOGIN. On success the response is handled on
     * the UI thread, because the session fields and the host plugin are updated there.
     */
    private void loginVerifyToken(SortedMap<String, String> sortedMap) {
        DcHttp.url(HttpContract.SDK_AUTHLOGIN).param(sortedMap)
                .post(new BaseJsonResponse() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // the response carries the session token, so it is not logged
                        DcLogUtil.d("loginVerifyToken", "onSuccess");
                        JyslSDK.getInstance().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // loginSuccessData gets the response before any field is read,
                                    // so it still runs when user_id or token is missing.
                                    DcPublicPlugin.getInstance().loginSuccessData(jsonObject);
                                    // user_id fills sUid, sAccount and sNewUid. If user_id or
                                    // token is missing, getString throws and is caught, fields
                                    // already copied stay changed, and isLogin is not set, so
                                    // pay() will log in again.
                                    PrileLorConfig.sUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sAccount = jsonObject.getString("user_id");
                                    PrileLorConfig.sNewUid = jsonObject.getString("user_id");
                                    PrileLorConfig.sToken = jsonObject.getString("token");
                                    // optString gives "" when username is absent, so username
                                    // alone never causes a failure.
                                    PrileLorConfig.sUserName = jsonObject.optString("username");
                                    mUid = PrileLorConfig.sUid;
                                    mAccount = PrileLorConfig.sAccount;
                                    PrileLorConfig.getInstance().setIsLogin(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONArray jsonObject) {

                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        // Only the server's msg is logged, or "" if the body is null or has none;
                        // in h5 mode every rejection starts a new channel login.
                        DcLogUtil.e("loginVerifyToken", "onFaile msg: " + (jsonObject != null && jsonObject.has("msg") ? jsonObject.optString("msg") : ""));
                        if (PlatformConfig.getInstance().getData("Game_Type", "h5").equals("h5")) {
                            login();
                        }
                    }

                    @Override
                    public void onMessage(String info) {
                        // Server messages are shown to the player as a toast on the host activity.
                        DcToast.showMessage(JyslSDK.getInstance().getActivity(), info);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
