/*
 * Sends SDK events to the backend and reads VIP data back. Every request goes through the
 * three-argument post, which adds the app key, ad channel and device id to the caller's map and
 * posts it asynchronously to the HttpUrl base plus a path. init, login, enterGame and uploadUser
 * report events. Role uploads turn the answer's code into success or failure on the game's
 * GameSetDataBack. getVipInfo stores its answer in the static vipInfo, isVip and vipUrl fields.
 * Callbacks run on the request's own thread, not the caller's.
 */
package com.dorrivan.integrate.helper;

import android.content.Context;

import com.dorrivan.integrate.ComponentFactory;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.network.HttpConnectionUtil;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.util.DeviceUtil;
import com.dorrivan.integrate.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向DYB后台上报初始化、登录和角色数据，查询VIP信息
 */
public class UploadServer {
    /**
     * Null until the first getVipInfo answer parses; replaced whole on each later good answer and
     * kept as is when an answer fails to parse.
     */
    public static VipInfo vipInfo;
    /**
     * Mirrors vipInfo.isVip(); false until a VIP answer arrives.
     */
    public static boolean isVip;
    /**
     * Empty until a VIP answer arrives; optString also yields an empty string when the answer has
     * no vipUrl.
     */
    public static String vipUrl = "";

    /**
     * Posts params, with the app key, channel and device, to the backend path and logs the answer.
     */
    public static void post(String path, Map<String, Object> params) {
        post(path, params, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.e("upload fault: " + path);
            }

            @Override
            public void onComplete(String response, Object custom) {
                LogUtil.i(path + ": " + response);
            }
        });
    }

    /**
     * Writes its three keys into the caller's map, so a caller value for appKey, advChannel or
     * device is overwritten. The path is appended to the base URL with no separator, so the base
     * must end with a slash for paths such as api/init, and HttpUrl must be set first or the URL
     * starts with the text null.
     */
    public static void post(String path, Map<String, Object> params, HttpConnectionUtil.HttpConnectionCallback callback) {
        SDKConfigData config = SDKDYB.getInstance().getSDKParams();
        params.put("appKey", config.getValue("logKey"));
        params.put("advChannel", config.getValue("advChannel"));
        params.put("device", DeviceUtil.getDeviceId(SDKDYB.getInstance().getContext()));
        HttpConnectionUtil.asyncConnect(HttpUrl.getInstance().getUrl() + path, params,
                HttpConnectionUtil.HttpMethod.POST, null, callback);
    }

    public static void init(Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("gameVersion", DeviceUtil.getVersion(context));
        post("api/init", params);
    }

    public static void login(Context context, LoginResult result) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", result.getUserId());
        // The sub-channel comes from ComponentFactory's config, while appKey and advChannel in
        // post come from SDKDYB's params.
        params.put("advSubChannel", getSubChannel(context));
        post("api/loginLog", params);
    }

    public static void enterGame(Context context, SubmitExtraDataParams params) {
        uploadRole("api/enterGame", params);
    }

    public static void uploadUser(Context context, SubmitExtraDataParams params) {
        uploadRole("api/uploadUser", params);
    }

    /**
     * The game's GameSetDataBack hears the backend's answer.
     */
    private static void uploadRole(String path, SubmitExtraDataParams params) {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from UserManager, not from the role params.
        map.put("userId", UserManager.getInstance().getUserId());
        map.put("submitType", params.getSubmitType());
        map.put("serverId", params.getServerId());
        map.put("serverName", params.getServerName());
        map.put("roleId", params.getRoleId());
        map.put("roleName", params.getRoleName());
        map.put("roleLevel", params.getRoleLevel());
        map.put("roleVIPLevel", params.getRoleVIPLevel());
        map.put("roleBalance", params.getRoleBalance());
        map.put("society", params.getSociety());
        map.put("rExInfo", params.getrExInfo());
        post(path, map, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                setDataResult(false);
            }

            @Override
            public void onComplete(String response, Object custom) {
                // Success needs a JSON body whose code is 200; a non-JSON body or one without an
                // integer code counts as failure, as do a network fault and an HTTP status other
                // than 200.
                boolean success;
                try {
                    success = new JSONObject(response).getInt("code") == 200;
                } catch (JSONException e) {
                    success = false;
                }
                setDataResult(success);
            }
        });
    }

    private static void setDataResult(boolean success) {
        // With no registered callback the result is dropped silently.
        GameSetDataBack callback = SDKDYB.getInstance().getSetDataCallBack();
        if (callback == null) {
            return;
        }
        if (success) {
            callback.setDataSuccess();
        } else {
            callback.setDataFail();
        }
    }

    public static String getSubChannel(Context context) {
        return ComponentFactory.getInstance().getSDKConfigData(context).getValue("subChannel");
    }

    /**
     * 查询角色的VIP信息，客服页面带上它
     */
    public static void getVipInfo(String serverId, String roleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getInstance().getUserId());
        params.put("serverId", serverId);
        params.put("roleId", roleId);
        post("api/vipInfo", params, new HttpConnectionUtil.HttpConnectionCallback() {
            @Override
            public void onFault() {
                LogUtil.e("vipInfo fault");
            }

            @Override
            public void onComplete(String response, Object custom) {
                try {
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    // A missing data, vipLevel or vipPotential throws before any field is
                    // assigned, so a partial answer leaves all three static fields unchanged.
                    // Example: vipLevel 3 gives isVip true, vipLevel 0 gives false.
                    vipInfo = new VipInfo(data.getInt("vipLevel"), data.getString("vipPotential"));
                    isVip = vipInfo.isVip();
                    vipUrl = data.optString("vipUrl");
                } catch (Exception e) {
                    LogUtil.e("vipInfo answer: " + e);
                }
            }
        });
    }

    public static class VipInfo {
        private final int vipLevel;
        private final String vipPotential;

        VipInfo(int vipLevel, String vipPotential) {
            this.vipLevel = vipLevel;
            this.vipPotential = vipPotential;
        }

        public boolean isVip() {
            // Any level above zero counts; zero and negative levels do not.
            return vipLevel > 0;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public String getVipPotential() {
            return vipPotential;
        }
    }
}
