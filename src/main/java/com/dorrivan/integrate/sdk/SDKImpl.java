/*
 * Connects the game's integration layer to the vivo union SDK. initSDK(Activity, SDKConfigData)
 * must run first: it keeps the activity, reads the vivo keys into fields and registers the account
 * and channel callbacks. A vivo login stores the openId and token and passes them, URL-encoded as
 * JSON, to UserManager. pay reads the amount and accessKey from the order's extra JSON, signs the
 * order, records it on VivoPayInfoBean and maps the payV2 result codes to SDKHelper calls. exit
 * relies on the same mActivity stored at init.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.util.LifecycleCallbacks;
import com.dorrivan.integrate.ysxx.YsxxControl;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKImpl {

    public static String TAG = "VIVOTAG";

    private Activity mActivity;
    /**
     * Created lazily by getInstance, so every caller shares one set of login and config fields.
     */
    private static SDKImpl mInstance;
    private String mAuthToken;
    /**
     * Static because the static getSignature reads it together with appKey.
     */
    private static String appId  ;
    private static String appKey;


    private String cpId;
    /**
     * Set only by the vivo login callback; pay sends it as the ext uid and logs it, so it stays
     * null until a login has completed.
     */
    private String mOpenId;
    /**
     * Defaults to "0" when the config has no value; it is sent with the login token and forms the
     * last part of the pay notify URL.
     */
    private String mIndex;

    public static SDKImpl getInstance() {
        if (mInstance == null) {
            mInstance = new SDKImpl();
        }
        return mInstance;
    }
    /**
     * mActivity is assigned before parseSDKParams because that method may pass mActivity to
     * onPrivacyAgreed.
     */
    public void initSDK(Activity activity, SDKConfigData params) {
        mActivity = activity;
        parseSDKParams(params);
        initSDK(activity);

        YsxxControl.getInstance().init(activity,params);
    }
    private void parseSDKParams(SDKConfigData params) {
        // The config keys map across names: appId comes from "thirdAppkey", cpId from "thirdAppId"
        // and appKey (the signing secret) from "thirdAppSecret".
        appId = params.getValue("thirdAppkey");
        cpId= params.getValue("thirdAppId") ;
        appKey = params.getValue("thirdAppSecret");
        mIndex = params.getValue("param_index") ;
        if(TextUtils.isEmpty(mIndex)){
            mIndex = "0";
        }
        // Boolean.parseBoolean gives false for null or any text other than "true" in any letter
        // case, so a missing key skips the call here.
        boolean showPermissionPrompt = Boolean.parseBoolean(params.getValue("showPermissionPrompt"));
        if (showPermissionPrompt) {
            VivoUnionSDK.onPrivacyAgreed(mActivity);
        }
    }
    /**
     * Reports init success to SDKHelper first, then registers the vivo callbacks, so later vivo
     * events reach SDKHelper and UserManager.
     */
    public void initSDK(Activity activity) {
        SDKHelper.initSuccess();
        VivoUnionSDK.onPrivacyAgreed(activity);
        // 注册登录回调
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                mOpenId = openId;

                mAuthToken = authToken;

                onLoginSuccess();

                // Runs after the backend login is started, using the openId that vivo just
                // returned.
                VivoUnionSDK.queryMissOrderResult(openId);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                SDKHelper.loginCancel();
            }

            @Override
            public void onVivoAccountLogout(int i) {
                // The logout type argument is ignored; every vivo logout is handled as an account
                // switch.
                SDKHelper.doSwitch();
            }
        });

        // 获取渠道信息
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String data) {
                // Filled asynchronously; a login handled before this callback runs sends the
                // initial empty string as sdkChannel.
                sdkChannel = data;
                System.out.println("vivo channel info: " + data);
            }
        });

        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {
        });
    }
    // 渠道
    private String sdkChannel = "";

    /**
     * Builds {token, ssoid, index, sdkChannel} from the fields stored by the login callback and
     * URL-encodes it as UTF-8; any exception is reported as a login failure.
     */
    private void onLoginSuccess() {
        try {
            JSONObject jsonToken = new JSONObject();
            jsonToken.put("token", mAuthToken);
            jsonToken.put("ssoid", mOpenId);
            jsonToken.put("index", mIndex);
            jsonToken.put("sdkChannel", sdkChannel);
            Log.d(TAG, "vivo login success, ssoid=" + mOpenId);
            UserManager.getInstance().login(URLEncoder.encode(jsonToken.toString(),"utf-8"),mActivity);
        } catch (Exception e) {
            e.printStackTrace();
            SDKHelper.loginFail();
        }
    }
    public void login(Activity activity) {
        // Login is refused with a toast while the Ysxx agreement is not confirmed, so vivo login
        // never opens before that.
        boolean notConfirmed = YsxxControl.getInstance().isNotConfirmed(activity);
        if(notConfirmed){
            Toast.makeText(activity, "阅读并勾选同意下方的用户服务协议和隐私政策即可进入游戏。", Toast.LENGTH_SHORT).show();
            return;
        }
        VivoUnionSDK.login(activity);
    }

    public void pay(Activity activity, PayParams data) {
        final String productName = data.getProductName();
        final String orderId = data.getOrderId();
        String amount = "";
        final String productDesc = data.getProductDesc();
        String accessKey = "";

        // Must be a JSON object holding string fields orderAmount and accessKey; if either is
        // missing, getString throws, payFail is reported and no vivo payment starts.
        String extraInfo = data.getoExInfo();
        // The path is made from mIndex, so with mIndex "3" it ends in "vivo/3.do"; this same
        // string is both signed and sent.
        String notifyUrl = "http://pay.example/integration/callback/vivo/"+mIndex+".do" ;

        try {
            JSONObject json = new JSONObject(extraInfo);
            amount = json.getString("orderAmount");
            accessKey = json.getString("accessKey");
        } catch (JSONException e) {
            e.printStackTrace();
            SDKHelper.payFail();
            return;
        }
        Log.d(TAG, "extraInfo=" + extraInfo);
        Log.d(TAG, "productName=" + productName
                + ",productDesc=" + productDesc + ",amount=" + amount
                + ",appId=" + appId + ",openId=" + mOpenId
                + ",orderId=" + orderId);

        // The signed fields must match what goes into VivoPayInfo below (appId, order number,
        // amount, name, description, notify URL).
        String sign = getSignature(orderId, amount, productName, productDesc, notifyUrl);

        VivoPayInfo payinfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(orderId)
                .setProductName(productName)
                .setProductDesc(productDesc)
                .setOrderAmount(amount)
                .setVivoSignature(sign)
                .setExtUid(mOpenId)
                .setNotifyUrl(notifyUrl)
                .build();
        // Stores the order details in the shared VivoPayInfoBean instance before payV2 is called;
        // the trans number is added there when the result arrives.
        VivoPayInfoBean.getInstance().setAppId(appId);
        VivoPayInfoBean.getInstance().setCpId(cpId);
        VivoPayInfoBean.getInstance().setCpOrderNum(orderId);
        VivoPayInfoBean.getInstance().setMoney(amount);
        VivoPayInfoBean.getInstance().setParams(data);
        VivoPayInfoBean.getInstance().setAccessKey(accessKey);
        VivoPayInfoBean.getInstance().setSign(sign);

        VivoUnionSDK.payV2(activity, payinfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                Log.i(TAG, "payv2: " + orderResultInfo.toString());
                // Recorded for every result code, before the branches below.
                VivoPayInfoBean.getInstance().setVivoTransNum(orderResultInfo.getTransNo());
                // Code 0 reports the order complete to vivo and then success; -1 (cancel) and any
                // other unlisted code report failure.
                if (code == 0) {
                    Log.i(TAG, "支付成功");
                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                    SDKHelper.paySuccess(data);
                } else if (code == -1) {
                    Log.e(TAG, "取消支付");
                    SDKHelper.payFail();
                } else if (code == -100) {
                    // For -100 only a log line is written, so SDKHelper gets neither success nor
                    // failure for that order.
                    Log.i(TAG, "未知状态，请查询订单");
                } else {
                    SDKHelper.payFail();
                }
            }
        });
    }

    /**
     * Puts the six order fields into a map and has VivoSignUtils sign them with appKey, the value
     * read from "thirdAppSecret".
     */
    private static String getSignature(String cpOrderNum, String cpOrderAmount, String goodsName, String goodsDes, String notifyUrl) {
        HashMap<String, String> signParams = new HashMap<>();
        signParams.put("appId", appId);
        signParams.put("cpOrderNumber", cpOrderNum);
        signParams.put("orderAmount", cpOrderAmount);
        signParams.put("productName", goodsName);
        signParams.put("productDesc", goodsDes);
        signParams.put("notifyUrl",notifyUrl);

        return VivoSignUtils.getVivoSign(signParams, appKey);
    }


    public void setData(Activity activity, SubmitExtraDataParams data) {
        // Hides the Ysxx view before the role data is reported to vivo.
        YsxxControl.getInstance().hide(activity);
        String serverId = data.getServerId();
        String roleName = data.getRoleName();
        String roleLevel = data.getRoleLevel();
        String roleId = data.getRoleId();
        String areaName = data.getServerName();

        // VivoRoleInfo takes its arguments in the order roleId, roleLevel, roleName, serverId,
        // areaName.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel, roleName, serverId, areaName));
    }

    /**
     * Like logout, this only calls SDKHelper.onLogout and does not call the vivo SDK.
     */
    public void switchAccount(Activity context) {
        SDKHelper.onLogout();
    }

    public void logout(Activity context) {
        SDKHelper.onLogout();

    }


    public void exit(Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                // Finishes the activity stored at init, not the one passed to exit.
                mActivity.finish();
                if (LifecycleCallbacks.getInstance() != null) {
                    LifecycleCallbacks.getInstance().closeAllActivity();
                }
                // Kills the process after the activities are closed, so nothing runs after a
                // confirmed exit.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onExitCancel() {
                // Cancelling the vivo exit dialog is reported as an exit failure, and the game
                // keeps running.
                SDKHelper.exitFail();
            }
        });
    }
}
