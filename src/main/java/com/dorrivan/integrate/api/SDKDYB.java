/*
 * Singleton facade between the game and the SDK components. It holds the activity, channel config,
 * login result, plugin manager and a shared SDKListenerManager, and routes game calls to the user,
 * pay and share components. Startup goes initSDK, then a permission request, then domain
 * optimization, and only then plugins, the emulator check, the update check and user-component
 * init. Most calls store the game's callback in the listener manager before calling a component,
 * so components can fetch it later through the getters here. Payment flows from startPay, which
 * creates a server order, into py, which asks PyManager for pay ways and lets mHandler choose how
 * to pay. Lifecycle events are forwarded to a registered IActivityListener, and some are queued
 * until one is set.
 */
package com.dorrivan.integrate.api;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.dorrivan.achive.SimulatePyDlg;
import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.bean.InviteParams;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PariseParams;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.PermissionBean;
import com.dorrivan.integrate.bean.SDKConfigData;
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
import com.dorrivan.integrate.callback.GamePayCallBack;
import com.dorrivan.integrate.callback.GameRealNameCallBack;
import com.dorrivan.integrate.callback.GameRealNameInfoCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.GameShareCallBack;
import com.dorrivan.integrate.callback.GameSubmitDataCallBack;
import com.dorrivan.integrate.callback.IActivityListener;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.check.EmulatorChecker;
import com.dorrivan.integrate.helper.PyManager;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.manager.DYBCsComponent;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.DYBShareComponent;
import com.dorrivan.integrate.manager.DYBUserComponent;
import com.dorrivan.integrate.manager.SDKListenerManager;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.permission.OnPermission;
import com.dorrivan.integrate.permission.PermissionFragment;
import com.dorrivan.integrate.plugin.PluginManager;
import com.dorrivan.integrate.plugin.PluginPayParams;
import com.dorrivan.integrate.plugin.PluginRoleParams;
import com.dorrivan.integrate.update.CheckUpdate;
import com.dorrivan.integrate.util.ConstantUtil;
import com.dorrivan.integrate.util.CryptogramUtil;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LifecycleHelper;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.SubmitUtil;
import com.dorrivan.sdk.domain.DomainOptListener;
import com.dorrivan.sdk.domain.DomainOptimizeLib;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: SDKDYB
 * @Description: sdk提供对游戏的各方法接口
 */
public class SDKDYB {
    /**
     * Listener that receives forwarded lifecycle events. It is null until setActivityCallback is
     * called, and while null, onCreate, onPause, onResume, onStart and onStop are queued in
     * LifecycleHelper instead.
     */
    private IActivityListener callback;
    /**
     * Activity from initSDK or setContext, used for toasts, UI-thread posts and payment.
     * reportCustomEvent and setFloatVisible post through it without a null check, so initSDK must
     * have run before they are called.
     */
    private Activity context;
    /**
     * Channel configuration loaded in initSDK. It supplies the permission mode, the default
     * domain, the payment keys and currency, and the customer-service game id.
     */
    private SDKConfigData channelInfo;
    private static SDKDYB instance;
    /**
     * Plugin manager created by pluginInit only after domain optimization finishes. Until then it
     * is null, which is why setData, exit, py, onPause and pluginOnResume all check for null
     * before using it.
     */
    private PluginManager manager;
    private Application mApplication;
    /**
     * Stored from outside through setLoginResult. startPay reads its user id for both the order
     * fields and the sign, so a login result must be stored before any startPay call.
     */
    private LoginResult loginResult;

    private SDKDYB() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDKDYB getInstance() {
        if (instance == null) {
            instance = new SDKDYB();
        }
        return instance;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    /**
     * Changed only through setInited, never by initSDK itself. While false, login returns early;
     * once true, later initSDK calls are ignored.
     */
    private boolean isInited;

    public void setInited(boolean inited) {
        isInited = inited;
    }

    /**
     * When true, login shows a "cannot log in" toast and stops before calling the user component,
     * although the login callback has already been stored.
     */
    private boolean confined = false;

    public boolean isConfined() {
        return confined;
    }

    public void setConfined(boolean confined) {
        this.confined = confined;
    }

    private boolean reportLog = false;

    public boolean isReportLog() {
        return reportLog;
    }

    public void setReportLog(boolean reportLog) {
        this.reportLog = reportLog;
    }

    /**
     * Starts at 1 and is only stored and returned; despite its is-prefix, isChangeLogin returns
     * this int.
     */
    private int changeLogin = 1;

    public int isChangeLogin() {
        return changeLogin;
    }

    public void setChangeLogin(int changeLogin) {
        this.changeLogin = changeLogin;
    }

    /**
     * 初始化sdk
     * */
    public void initSDK(Activity context, String gameVersion, GameInitCallBack callback) {
        // Repeat initialization is refused only after setInited(true). In simulate mode the caller
        // also gets a toast warning about the duplicate call.
        if (isInited) {
            if (DYBPyComponent.getInstance().isSimulate())
                showToast("检测到多次调用初始化，初始化成功后请勿再次调用，请检查代码~");
            return;
        }
        // The activity and the listener manager are set up before any component runs, so the init
        // callback is already stored when later steps look it up.
        this.context = context;
        this.initSDKListenerManager();
        this.listenerManager.setInitCallBack(callback);
        // Config must be loaded before the components initialise and before the log line below
        // prints it.
        channelInfo = ComponentFactory.getInstance().getSDKConfigData(context);

        // 初始化各个组件
        ComponentFactory.getInstance().init(context);
        DYBUserComponent.getInstance().init();
        DYBPyComponent.getInstance().init();
        DYBShareComponent.getInstance().init();
        DYBAdComponent.getInstance().init();
        DYBCsComponent.getInstance().init();


        Log.i("DYB_SDK", "init DYB_SDK_VERSION = rh-android-v1.4.1");
        LogUtil.i("init sdk config data：\n" +channelInfo.toString());
        // requestIp is an asynchronous request whose only effect is to update DeviceUtil's IP, so
        // the permission step does not wait for it.
        requestIp();
        initWithPermission();
    }

    private SDKListenerManager listenerManager;

    /**
     * Creates the listener manager only when none exists. Callbacks registered earlier, for
     * example through switchListener, therefore survive initSDK.
     */
    public void initSDKListenerManager() {
        if (listenerManager == null) {
            listenerManager = new SDKListenerManager();
        }
    }

    /**
     * 检查处理权限
     */
    private void initWithPermission() {
        // Below API 23 permissions are granted at install time, so components start at once with
        // no request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            componentInit();
        } else {
            // If the sdkPermissions config value parses as true, the fragment's own permission set
            // is requested; if it is missing or anything else, only READ_PHONE_STATE is requested.
            // In both branches componentInit runs whatever the result, granted or denied.
            if (Boolean.parseBoolean(channelInfo.getValue("sdkPermissions"))) {
                PermissionFragment.getInstance(context, new OnPermission() {
                    @Override
                    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                        componentInit();
                    }
                }).prepare();
            } else {
                PermissionFragment.getInstance(context, new String[]{Manifest.permission.READ_PHONE_STATE},
                        new OnPermission() {
                            @Override
                            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                                componentInit();
                            }
                        }).prepare();
            }
        }
    }

    /**
     * 组件初始化
     * */
    final void componentInit() {

        // logUrl from the config is the default domain given to DomainOptimizeLib. The domain it
        // returns becomes HttpUrl's base, which startPay later uses to build the order URL.
        String defaultUrl = getInstance().getSDKParams().getValue("logUrl");
        DomainOptimizeLib dOptimizeLib = new DomainOptimizeLib(defaultUrl, 2);
        // Everything after domain selection runs inside this callback. Plugins, the emulator
        // check, the update check and user init therefore wait for it, and manager stays null
        // until it fires.
        dOptimizeLib.request(context, new DomainOptListener() {
            @Override
            public void onOptDomain(String domain) {
                // 域名优化
                HttpUrl.getInstance().setUrl(domain);
                pluginInit(context);
                new EmulatorChecker().init(context, channelInfo);
                new CheckUpdate().check(context);
                // User init is posted to the UI thread only when an activity is held, the same way
                // CheckUpdateFinishListener posts its InitUserRunnable.
                if (context != null) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DYBUserComponent.getInstance().init(context);
                        }
                    });
                }
                // In simulate mode init success is reported straight from here.
                if (DYBPyComponent.getInstance().isSimulate()) {
                    SDKHelper.initSuccess();
                }
            }
        });


    }

    public String getCurrChannel() {
        // Returns "0" before initSDK has loaded the config; after that it returns the SDK_Channel
        // value.
        if (channelInfo == null) {
            return "0";
        }
        return this.channelInfo.getValue("SDK_Channel");
    }

    public void login(final Activity context, final String exinfo, final GameLoginCallBack callback) {
        // Before setInited(true), login only prints to standard output; the callback is neither
        // stored nor invoked.
        if (!isInited) {
            System.out.println("调用登录失败，SDK尚未初始化");
            return;
        }

        context.runOnUiThread(new Runnable() {
            public void run() {
                // Storing the callback replaces any earlier login callback, and this happens even
                // when login is then refused for a confined account.
                listenerManager.setLoginCallBack(callback);
                if (isConfined()) {
                    LogUtil.toast(context, "您暂时无法登陆");
                    return;
                }

                DYBUserComponent.getInstance().login(context, exinfo);
            }
        });

    }

    /**
     * 在线切换账号
     */

    public void switchAccount(final Activity context, final GameLoginCallBack callback) {
        // Unlike login, this has no init or confinement check. It replaces the login callback,
        // then asks the user component to switch accounts.
        context.runOnUiThread(new Runnable() {
            public void run() {
                listenerManager.setLoginCallBack(callback);
                DYBUserComponent.getInstance().switchAccount(context);
            }
        });

    }

    /**
     * 在线切换监听
     */

    public void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        // Creates the listener manager if needed, so a switch callback can be registered before
        // initSDK.
        SDKDYB.getInstance().initSDKListenerManager();
        if (listenerManager == null) {
            initSDKListenerManager();
        }
        listenerManager.setSwitchCallBack(callBack);
    }

    public void submitExtraData(Activity context, SubmitExtraDataParams params) {
        // Passes the params straight to UploadServer. Unlike setData, it does not remember them
        // for customer service.
        UploadServer.enterGame(context, params);
    }

    /**
     * 用户行为打点上报
     *
     * @param activity    activity对象
     * @param eventName   eventName
     * @param eventParams eventParams
     */

    public void reportCustomEvent(final Activity activity, final String eventName, final LinkedHashMap<String, String> eventParams) {
        // Posts through the stored SDK activity but reports with the activity passed in.
        context.runOnUiThread(new Runnable() {
            public void run() {
                DYBUserComponent.getInstance().reportCustomEvent(activity, eventName, eventParams);
            }
        });

    }

    /**
     * 新版提交登录和升级信息
     */
    public void uploadUser(Activity context, SubmitExtraDataParams params) {
        UploadServer.uploadUser(context, params);
    }

    public void setData(final Activity context, final SubmitExtraDataParams params, GameSetDataBack callback) {
        context.runOnUiThread(new Runnable() {
            public void run() {

                // Plugins are told about the role only after pluginInit has run. The submit type
                // picks upgrade, create or enter-game, and any other type sends no plugin event
                // but still reaches the user component.
                if (manager != null) {
                    PluginRoleParams roleParams = new PluginRoleParams();
                    roleParams.setRoleId(params.getRoleId());
                    roleParams.setRoleLevel(params.getRoleLevel());
                    roleParams.setRoleName(params.getRoleName());
                    roleParams.setRoleVipLevel(params.getRoleVIPLevel());
                    if (params.getSubmitType() == ConstantUtil.LEVEL_UP) {
                        manager.onRoleUpgrade(roleParams);
                    } else if (params.getSubmitType() == ConstantUtil.CREATE_ROLE) {
                        manager.onRoleCreate(roleParams);
                    } else if (params.getSubmitType() == ConstantUtil.ENTER_GAME) {
                        manager.onEnterGame(roleParams);
                    }
                }

                listenerManager.setSetDataBack(callback);
                // These params are kept for callCustomerService and getCustomerServiceUrl, which
                // read server and role fields from them.
                mSubmitExtraDataParams = params;
                DYBUserComponent.getInstance().setData(context, params);
            }
        });


    }


    /**
     * Last params passed to setData. While null, customer service skips the VIP lookup and leaves
     * the server and role fields out of the URL.
     */
    private SubmitExtraDataParams mSubmitExtraDataParams;

    public void exit(final Activity context, GameExitCallBack callback) {
        LogUtil.i("onExit");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 插件-管家退出回调
                listenerManager.setExitCallBack(callback);
                DYBUserComponent.getInstance().exit(context);
                if (SDKDYB.getInstance().getPluginManager() != null)
                    SDKDYB.getInstance().getPluginManager().onExitApp();
            }
        });
    }

    public void py(final Activity context, final PayParams param, GamePayCallBack callback) {
        LogUtil.i("dybSdk pay");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 插件-管家支付信息回调
                if (SDKDYB.getInstance().getPluginManager() != null && param != null) {
                    PluginPayParams payParams = new PluginPayParams();
                    payParams.setOrderId(param.getOrderId());
                    payParams.setProductMoney(param.getMoney());
                    payParams.setProductName(param.getProductName());
                    SDKDYB.getInstance().getPluginManager().onCreateOrder(payParams);
                }

                // The pending order is saved for mHandler, which reads it when the pay-way reply
                // arrives. A second py call before that reply overwrites it.
                tempParams = param;
                listenerManager.setPayCallBack(callback);
                PyManager.getInstance().getPayWays(mHandler, param);
            }
        });
    }

    /**
     * Payment params shared between py and mHandler.
     */
    private PayParams tempParams;

    /**
     * Main-looper handler passed to PyManager.getPayWays. Its message decides whether the order is
     * blocked, shown in SimulatePyDlg or handed to the pay component.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper()) { //主线程
        @Override
        public void handleMessage(Message msg) { //重写handlerMessage（）

            // Only HANDLE_SUCCESS with arg1 == 1 reads the server's switches; any other arg1 does
            // nothing. HANDLE_FAIL and unknown codes fall back to component payment, and a network
            // error only shows a toast.
            switch (msg.what) {
                case ConstantUtil.HANDLE_SUCCESS:
                    if (msg.arg1 == 1) {
                        JSONObject jsonObj = (JSONObject) msg.obj;
                        try {
                            boolean isOpenPay = jsonObj.getJSONObject("data").getBoolean("confineChannelPay");
                            boolean pySwitch = jsonObj.getJSONObject("data").getBoolean("isWapPay");
                            //渠道支付受限时不让支付
                            if (isOpenPay) {
                                showToast("DYBSDK:支付关闭");
                                return;
                            }

                            //模拟支付
                            if (pySwitch) {
                                String htmlExInfo = jsonObj.getJSONObject("data").getString("exInfo");
                                SimulatePyDlg pDialog = new SimulatePyDlg(context, htmlExInfo);
                                pDialog.show();
                                SubmitUtil.submitAd(context, tempParams);
                            } else {

                                DYBPyComponent.getInstance().py(context, tempParams);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ConstantUtil.HANDLE_FAIL:
                    DYBPyComponent.getInstance().py(context, tempParams);
                    break;
                case ConstantUtil.HANDLER_NETWORK_ERROR:
                    showToast("请检查您的网络连接状态后重试");
                    break;
                default:
                    DYBPyComponent.getInstance().py(context, tempParams);
                    break;
            }
        }
    };

    /**
     * Creates an order on the server, then continues into py with the server's ids. The lock on
     * the singleton covers only building and sending the request; the reply is handled in the
     * callback.
     */
    public synchronized void startPay(Activity activity, final PayParams param, final GameNewPayCallBack callback) {

        try {


            // Needs the config and loginResult to be set. The order URL is the optimized base URL
            // with api/order appended.
            SDKConfigData config = getInstance().getSDKParams();

            //cp前台请求订单号
            String logUrl = HttpUrl.getInstance().getUrl();
            StringBuffer orderUrl = new StringBuffer(logUrl);
            orderUrl.append("api/order");
            String appkey = config.getValue("logKey");
            String appSecret = config.getValue("logSecret");
            String advChannel = config.getValue("advChannel");
            String currency = config.getValue("currency");

            // Order form fields. The money field is sent exactly as the game's string, and
            // currency is added only when configured.
            Map<String, Object> pyParams = new HashMap<>();
            pyParams.put("userId", loginResult.getUserId());
            pyParams.put("productId", param.getProductId());
            pyParams.put("gameZoneId", param.getServerId());
            pyParams.put("roleId", param.getRoleId());
            pyParams.put("roleName", param.getRoleName());
            pyParams.put("roleLevel", param.getRoleLevel());
            pyParams.put("money", param.getMoney());
            pyParams.put("appKey", appkey);
            pyParams.put("channel", advChannel);
            pyParams.put("device", DeviceUtil.getDeviceId(context));
            pyParams.put("deviceNo", DeviceUtil.getAndroidId(context));
            pyParams.put("gameOrderId", param.getOrderId());
            pyParams.put("cpPrivateInfo", param.getrExInfo());
            pyParams.put("userType", UserAuthManage.getUserType(activity));

            if (!TextUtils.isEmpty(currency)) {
                pyParams.put("currency", currency);
            }

            //json字符串参数
            JSONObject jsonObject = new JSONObject();
            // goods_price is the money times 100, so money "6" becomes 600. money must be an
            // integer string, because Integer.parseInt is used and only JSONException is caught
            // here.
            jsonObject.put("goods_name", param.getProductName()).put("goods_desc", param.getProductDesc())
                    .put("goods_price", Integer.parseInt(param.getMoney()) * 100).put("role_name", param.getRoleName())
                    .put("roleId", param.getRoleId()).put("roleLevel", param.getRoleLevel())
                    .put("serverId", param.getServerId()).put("serverName", param.getServerName())
                    .put("extension", UserManager.getInstance().getExtension());

            // For this channel an optional param_index config value is added to the JSON as index.
            if (advChannel.equals("900009")) {
                String index = config.getValue("param_index");
                System.out.println("vivo param_index " + index);
                if (!TextUtils.isEmpty(index)) {
                    jsonObject.put("index", index);
                }
            }


            // The product and role details travel as one JSON string in exInfo.
            pyParams.put("exInfo", jsonObject.toString());

            //计算签名
            //userId角色productId渠道gameZoneId角色roleId游戏订单号gameOrderId订单金额money游戏渠道appKey ${货币类型currency}appSecret
            StringBuffer md5Str = new StringBuffer();
            md5Str.append(loginResult.getUserId());
            md5Str.append(param.getProductId());
            md5Str.append(advChannel);
            md5Str.append(param.getServerId());
            md5Str.append(param.getRoleId());
            md5Str.append(param.getOrderId());
            md5Str.append(param.getMoney());
            md5Str.append(appkey);
            if (!TextUtils.isEmpty(currency)) {
                md5Str.append(currency);
            }
            md5Str.append(appSecret);

            String sign = CryptogramUtil.encryptMD5(md5Str.toString());
            pyParams.put("sign", sign);
            LogUtil.i("pay getOrder sign:" + sign);
            LogUtil.i("pay getOrder url:" + orderUrl.toString());
            LogUtil.i("pay getOrder params:" + pyParams.toString());

            HttpConnectionUtil.asyncConnect(orderUrl.toString(), pyParams, HttpConnectionUtil.HttpMethod.POST, null,
                    new HttpConnectionUtil.HttpConnectionCallback() {
                        @Override
                        public void onFault() {
                            callback.payFail();
                            showToast("支付失败:[  网络异常！ ]");
                            LogUtil.i("pay getOrder fault");
                        }

                        @Override
                        public void onComplete(String response, Object custom) {
                            LogUtil.i("pay getOrder complete:" + response);
                            // code and error_msg keep defaults of 0 and empty, so the catch block
                            // can still report whatever was parsed before a failure.
                            int code = 0;
                            String error_msg = "";
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                code = jsonObj.getInt("code");
                                error_msg = jsonObj.getString("error_msg");
                                // The data fields are read before code is checked. An error reply
                                // without a data object therefore lands in the catch block rather
                                // than the else branch.
                                String transactionId = jsonObj.getJSONObject("data").getString("transactionId");
                                String oExInfo = jsonObj.getJSONObject("data").getString("oExInfo");
                                String channelProductId = jsonObj.getJSONObject("data").getString("channelProduct");

                                String channelProductPrice = "";
                                // currency_money is read only if that text occurs anywhere in the
                                // raw response.
                                if (response.indexOf("currency_money") != -1) {
                                    channelProductPrice = jsonObj.getJSONObject("data").getString("currency_money");
                                }

                                // On 200 the server's transaction id replaces the game's order id
                                // in param, the caller receives it, and py continues with the
                                // stored SDK activity rather than the one passed to startPay.
                                if (code == 200) {
                                    param.setOrderId(transactionId);
                                    param.setoExInfo(oExInfo);
                                    param.setChannelProductId(channelProductId);
                                    if (!TextUtils.isEmpty(channelProductPrice)) {
                                        param.setChannelProductPrice(channelProductPrice);
                                    }
                                    callback.payTransactionId(transactionId);
                                    py(context, param, callback);
                                } else {
                                    showToast("支付失败:[ " + code + "_" + error_msg + " ]");
                                    callback.payFail();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Code 1025 skips the toast. Every parse failure still calls
                                // payFail and passes the code and message to
                                // UserAuthManage.payAuth.
                                if (code != 1025)
                                    showToast("支付失败:[ " + code + "_" + error_msg + " ]");
                                callback.payFail();
                                UserAuthManage.payAuth(context, code, error_msg);
                            }
                        }
                    });

        } catch (JSONException e1) {
            // A JSONException while building the request is only logged; the callback is not
            // invoked.
            e1.printStackTrace();
        }

    }

    /**
     * QQ空间支付
     */
    public void qzonePay(Activity context, String serviceId, String roleId) {
        DYBPyComponent.getInstance().qzonePay(context, serviceId, roleId);
    }

    /**
     * 蓄水池支付
     */
    public void expandablePay(Activity context, HashMap<String, String> params) {
        DYBPyComponent.getInstance().expandablePay(context, params);
    }

    /**
     * 进入防沉迷
     */
    public void antiAddiction(final Activity context, final GameAntiAddictionCallBack callback) {

        // The anti-addiction callback is stored on the UI thread just before the user component
        // starts the check.
        context.runOnUiThread(new Runnable() {
            public void run() {
                listenerManager.setAntiAddictionCallBack(callback);
                DYBUserComponent.getInstance().doAntiAddiction(context);
            }
        });

    }

    /**
     * 悬浮窗隐藏状态
     *
     * @param isVisible true为显示
     */
    public void setFloatVisible(final boolean isVisible) {
        // Posts through the stored SDK activity, so initSDK must have run first.
        context.runOnUiThread(new Runnable() {
            public void run() {
                DYBUserComponent.getInstance().setFloatVisible(isVisible);
            }
        });
    }

    /**
     * 是否支持实名认证
     */
    public boolean isSupportRealName() {
        return DYBUserComponent.getInstance().isSupportRealName();
    }

    /**
     * 执行分享
     *
     * @param context
     * @param params   分享参数
     * @param callback 分享结果回调
     */
    public void share(Activity context, final ShareParams params, final GameShareCallBack callback) {
        // share, parise, getRealNameInfo, registerRealName and invite run on the caller's thread.
        // Each stores its callback before calling the component.
        listenerManager.setShareCallBack(callback);
        DYBShareComponent.getInstance().share(context, params);
    }

    /**
     * 跳转到应用所在市场界面
     */
    public void launchMarket(Activity activity) {
        DYBShareComponent.getInstance().launchMarket(activity);
    }

    /**
     * 执行点赞
     *
     * @param context
     * @param params   点赞参数
     * @param callback 点赞结果回调
     */
    public void parise(Activity context, final PariseParams params, final GamePariseCallBack callback) {
        listenerManager.setPariseCallBack(callback);
        DYBShareComponent.getInstance().parise(context, params);
    }

    /**
     * 获取实名信息
     *
     * @param context
     * @param callBack 实名信息结果回调
     */
    public void getRealNameInfo(Activity context, GameRealNameInfoCallBack callBack) {
        listenerManager.setRealNameInfoCallback(callBack);
        DYBUserComponent.getInstance().getRealNameInfo(context);
    }

    /**
     * 实名注册
     *
     * @param context
     * @param callBack 注册结果回调
     */
    public void registerRealName(Activity context, GameRealNameCallBack callBack) {
        listenerManager.setRealNameCallback(callBack);
        DYBUserComponent.getInstance().registerRealName(context);
    }


    /**
     * 邀请
     *
     * @param context
     * @param params   邀请参数
     * @param callback 邀请结果回调
     */
    public void invite(Activity context, InviteParams params, final GameInviteCallBack callback) {
        listenerManager.setInviteCallBack(callback);
        DYBShareComponent.getInstance().invite(context, params);
    }

    public GameInitCallBack getInitCallBack() {
        // These getters read the shared listener manager, which exists only after initSDK or
        // switchListener has created it.
        return listenerManager.getInitCallBack();
    }

    public GameLoginCallBack getLoginCallBack() {
        return listenerManager.getLoginCallBack();
    }

    public GameLogoutCallback getLogoutCallBack() {
        return listenerManager.getLogoutCallback();
    }

    public GameExitCallBack getExitCallBack() {
        return listenerManager.getExitCallBack();
    }

    public GameInviteCallBack getInviteCallBack() {
        return listenerManager.getInviteCallBack();
    }

    public GameShareCallBack getShareCallBack() {
        return listenerManager.getShareCallBack();
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return listenerManager.getSubmitDataCallBack();
    }

    public GameSetDataBack getSetDataCallBack() {
        return listenerManager.getSetDataBack();
    }

    public GameAntiAddictionCallBack getAntiAddictionCallBack() {
        return listenerManager.getAntiAddictionCallBack();
    }

    public GamePariseCallBack getPariseCallBack() {
        return listenerManager.getPariseCallBack();
    }

    public GamePayCallBack getPayCallBack() {
        return listenerManager.getPayCallBack();
    }

    public GameRealNameCallBack getRealNameCallback() {
        return listenerManager.getRealNameCallback();
    }

    public GameRealNameInfoCallBack getRealNameInfoCallback() {
        return listenerManager.getRealNameInfoCallback();
    }

    public SDKSwitchCallBack getSDKSwitchCallBack() {
        return listenerManager.getSwitchCallBack();
    }

    /**
     * 获取微信认证回调
     */
    public GameCheckWxAuthCallBack getCheckWxAuthCallBack() {
        return listenerManager.getCheckWxAuthListener();
    }

    public void callCustomerService(final Activity activity) {
        // Starts a VIP lookup for the last setData role. The URL below reads UploadServer.vipInfo
        // as it stands when built.
        if (mSubmitExtraDataParams != null) {
            UploadServer.getVipInfo(mSubmitExtraDataParams.getServerId(), mSubmitExtraDataParams.getRoleId());
        }

        if (activity != null) {
            try {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // The URL is built on the UI thread when the runnable runs; an empty
                        // string from a failed build still goes into the VIEW intent.
                        Uri content_url = Uri.parse(getCustomerServiceUrl(activity));
                        intent.setData(content_url);
                        activity.startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the help-page URL. The game id is DYB_SDK_APPID, or appId when that is empty. The
     * inner chat URL gets VIP flags, a customer_fields JSON and partnerid, then is URL-encoded as
     * rUrl. Any exception returns an empty string.
     */
    private String getCustomerServiceUrl(Activity context) {
        try {
            String gameId;
            if (TextUtils.isEmpty(this.channelInfo.getValue("DYB_SDK_APPID"))) {
                gameId = this.channelInfo.getValue("appId");
            } else {
                gameId = this.channelInfo.getValue("DYB_SDK_APPID");
            }
            String params = "https://chat.example/chat/h5/v2/index.html?sysnum=SOBOT_SYSNUM_PLACEHOLDER&channelid=9";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("customField10", DeviceUtil.getAppName(context));
            jsonObject.put("customField8", UserManager.getInstance().getUserId());
            jsonObject.put("customField13", context.getPackageName());

            // Server name, role name and role id are included only after setData has stored
            // params.
            if (mSubmitExtraDataParams != null) {
                jsonObject.put("customField4", mSubmitExtraDataParams.getServerName());
                jsonObject.put("customField2", mSubmitExtraDataParams.getRoleName());
                jsonObject.put("customField6", mSubmitExtraDataParams.getRoleId());
            }

            if (UploadServer.vipInfo != null) {
                jsonObject.put("customField15", UploadServer.vipInfo.getVipPotential());
                // is_vip is appended whenever vipInfo exists; vip_level is appended only for VIP
                // users.
                params += "&is_vip=" + UploadServer.vipInfo.isVip();

                if (UploadServer.vipInfo.isVip()) {
                    params += "&vip_level=" + UploadServer.vipInfo.getVipLevel();
                }
            }

            params += "&customer_fields=" + jsonObject.toString();
            params += "&partnerid=" + UserManager.getInstance().getUserId();
            // The whole inner URL is URL-encoded in UTF-8, so its own ? and & stay inside the rUrl
            // value instead of splitting the outer query.
            return String.format("https://faq.example:8081/#/index?gameId=%s&rUrl=%s", gameId, URLEncoder.encode(params, "utf-8"));


        } catch (Exception e) {
            return "";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel result code reports payCancel on the stored pay callback before the event is
        // forwarded; every other code is only forwarded.
        if (resultCode == ConstantUtil.PY_RESULT_CANCEL) {
            listenerManager.getPayCallBack().payCancel();
        }
        if (callback != null)
            callback.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        if (callback != null)
            callback.onBackPressed();
    }

    /**
     * True unless the config sets removePermissions to "true"; before the config is loaded it is
     * true.
     */
    public boolean canRequest() {
        if (channelInfo != null) {
            return !Boolean.parseBoolean(channelInfo.getValue("removePermissions"));
        } else {
            return true;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Without a listener, this event and onPause, onResume, onStart and onStop are queued in
        // LifecycleHelper and replayed by setActivityCallback. onSaveInstanceState,
        // onConfigurationChanged, onRestart, onNewIntent and onDestroy are dropped instead.
        if (callback != null)
            callback.onCreate(savedInstanceState);
        else
            LifecycleHelper.getInstance().addAction("onCreate", savedInstanceState);
    }

    public void onPause() {
        if (callback != null)
            callback.onPause();
        else
            LifecycleHelper.getInstance().addAction("onPause", null);

        // Plugins get onPause whether or not a listener is set; onResume does the same through
        // pluginOnResume.
        if (manager != null) {
            manager.onPause();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (callback != null)
            callback.onSaveInstanceState(outState);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (callback != null)
            callback.onConfigurationChanged(newConfig);
    }

    public void onResume() {
        if (callback != null)
            callback.onResume();
        else
            LifecycleHelper.getInstance().addAction("onResume", null);

        pluginOnResume();
    }

    public void onStart() {
        if (callback != null)
            callback.onStart();
        else
            LifecycleHelper.getInstance().addAction("onStart", null);

    }

    public void onRestart() {
        if (callback != null)
            callback.onRestart();
    }

    public void onNewIntent(Intent newIntent) {
        if (callback != null)
            callback.onNewIntent(newIntent);
    }

    public void onStop() {
        if (callback != null)
            callback.onStop();
        else
            LifecycleHelper.getInstance().addAction("onStop", null);
    }

    public void onDestroy() {
        // The timer is cancelled and its data submitted only when a listener is set.
        if (callback != null) {
            UserAuthManage.cancelTimerAndSubmit(false);
            callback.onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without a listener the permission result is parked in PermissionFragment and replayed
        // when setActivityCallback receives one.
        if (callback != null)
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        else {
            Log.i("DYB_SDK", "onRequestPermissionsResult but callback is null_" + requestCode + "_" + grantResults.length + "_" + permissions.length);
            PermissionFragment.addUnnoticedPermission(new PermissionBean(requestCode, permissions, grantResults));
        }
    }

    public final Activity getContext() {
        return context;
    }

    public final void setContext(Activity context) {
        this.context = context;
    }

    public final SDKConfigData getSDKParams() {
        return this.channelInfo;
    }

    public final IActivityListener getActivityCallback() {
        return this.callback;
    }

    /**
     * A non-null listener first flushes parked permission results, then queued lifecycle actions.
     * Passing null clears the listener without flushing anything.
     */
    public final void setActivityCallback(ActivityListenerAdapter activityCallback) {
        this.callback = activityCallback;

        if (activityCallback != null) {
            PermissionFragment.noticedPermission();
            LifecycleHelper.getInstance().notifyActions();
        }
    }

    private void showToast(final String msg) {
        // Does nothing before an activity is set. Otherwise it posts to the UI thread, so it can
        // be called from network and handler callbacks.
        if (context != null) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SDKDYB.this.context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public boolean isLoginByQQ() {
        return DYBUserComponent.getInstance().isLoginByQQ();
    }

    public void logout(final Activity context, final GameLogoutCallback callback) {
        LogUtil.i("dybSdk logout");
        // The logout callback is stored on the UI thread right before the user component logs out.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listenerManager.setLogoutCallback(callback);
                DYBUserComponent.getInstance().logout(context);
            }
        });
    }

    public void removeLogoutCallBack() {
        // No-op when the listener manager has not been created yet.
        if (listenerManager != null) {
            listenerManager.setLogoutCallback(null);
        }
    }

    private void pluginInit(Activity activity) {
        // Each call builds a new PluginManager and replaces any earlier one.
        manager = new PluginManager(activity);
        Log.i("DYB_SDK", "init plugin");
        manager.init(activity);
    }

    private void pluginOnResume() {
        if (manager != null) {
            manager.onResume();
        }
    }

    public PluginManager getPluginManager() {
        if (manager != null) {
            return manager;
        }
        return null;
    }

    /**
     * 论坛相关
     */

    // 可见性判断
    public boolean isSupportForum() {
        return DYBUserComponent.getInstance().isSupportForum();

    }

    // 打开论坛
    public void openForum(Activity activity) {
        if (activity != null) {
            // A null activity does nothing. The forum opens with the stored SDK activity, not the
            // one passed in.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DYBUserComponent.getInstance().openForum(context);
                }
            });
        }
    }

    /**
     * 请求IP地址
     */
    public void requestIp() {
        // Fire-and-forget GET. Only a reply with status 1 updates DeviceUtil's IP; faults and bad
        // JSON are only logged.
        String ipUrl = "http://sdk1.example/sdk.ip.php";
        HttpConnectionUtil.asyncConnect(ipUrl, new HashMap<String, Object>(), HttpConnectionUtil.HttpMethod.GET, null, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.e("请求IP地址失败");
            }

            @Override
            public void onComplete(String response, Object custom) {
                try {
                    JSONObject resp = new JSONObject(response);
                    if (resp.getInt("status") == 1) {
                        DeviceUtil.setIp(resp.getString("ip"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * 检查微信授权
     *
     * @param checkWxAuthCallBack
     */
    public void checkWxAuth(GameCheckWxAuthCallBack checkWxAuthCallBack) {
        // A null callback does nothing. Otherwise the listener manager must already exist to store
        // it before the user component checks authorization.
        if (checkWxAuthCallBack != null) {
            listenerManager.setCheckWxAuthListener(checkWxAuthCallBack);
            DYBUserComponent.getInstance().checkWxAuth();
        }
    }
}
