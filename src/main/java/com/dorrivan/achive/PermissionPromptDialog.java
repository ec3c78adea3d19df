/*
 * Shows a numbered list explaining the permissions this app declares, and reports consent when its
 * single button is tapped. initContent matches the package's requested permissions against the
 * static PERMISSIONS_EXPLAIN table and fills mContent. initView then puts that text in the content
 * view. Tapping confirm calls onAgreePrivacy on the listener and dismisses the dialog; back
 * presses and outside touches are ignored.
 */
package com.dorrivan.achive;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.integrate.callback.PrivacyAgreementListener;
import com.dorrivan.integrate.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PermissionPromptDialog extends Dialog {
    private TextView mContentTv;
    private TextView mConfirmTv;
    private Activity mContext;
    private PrivacyAgreementListener agreementListener;
    /**
     * Built up by appending, so initContent must run only once per dialog; a second run would
     * repeat every line.
     */
    private String mContent = "";
    /**
     * Public, mutable static table; permissions missing from it are left out of the prompt.
     * Several keys share one text, and each shared text is listed once.
     */
    public static HashMap<String, String> PERMISSIONS_EXPLAIN = null;
    static {
        PERMISSIONS_EXPLAIN = new HashMap<>();
        PERMISSIONS_EXPLAIN.put(Manifest.permission.READ_PHONE_STATE, "获取设备标识信息（MAC地址/Android ID/IMEI/IMSI/硬件序列号等），用于识别设备保障账号安全");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读取或写入外部存储器功能，用于存取游戏本地数据");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读取或写入外部存储器功能，用于存取游戏本地数据");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.ACCESS_COARSE_LOCATION, "访问位置信息，用于游戏好友的交流和互动");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.ACCESS_FINE_LOCATION, "访问位置信息，用于游戏好友的交流和互动");
        PERMISSIONS_EXPLAIN.put("android.permission.ACCESS_MEDIA_LOCATION", "访问位置信息，用于游戏好友的交流和互动");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.RECORD_AUDIO, "使用麦克风，用于游戏内语音交流等服务");
        PERMISSIONS_EXPLAIN.put(Manifest.permission.CAMERA, "使用摄像头，用于游戏内更换头像等服务");
    }

    public PermissionPromptDialog(Activity context, PrivacyAgreementListener listener) {
        super(context);
        agreementListener = listener;
        mContext = context;
        initView();
    }

    private void initContent() {
        try {
            ArrayList<String> permissionNames = new ArrayList<>();
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest declares none; the empty array then
            // gives empty content.
            for(String permission: permissions == null ? new String[0] : permissions){
                String name = PERMISSIONS_EXPLAIN.get(permission);
                // Entries are de-duplicated by text. READ_EXTERNAL_STORAGE and
                // WRITE_EXTERNAL_STORAGE both map to the storage text, so only the first adds a
                // line. Permissions not in the table return null and are skipped.
                if(!TextUtils.isEmpty(name) && !permissionNames.contains(name)){
                    permissionNames.add(name);
                }
            }
            // Lines are numbered from 1 in declaration order. For example, READ_PHONE_STATE,
            // INTERNET, CAMERA gives "1、" plus the device-id text, then "2、" plus the camera text,
            // each line ending in "\n".
            for (int i = 1; i <= permissionNames.size(); i++) {
                mContent = mContent + i + "、" + permissionNames.get(i - 1) + "\n";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, mContent keeps its current value (empty on the first
            // run), so no list is shown.
            e.printStackTrace();
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout.LayoutParams optionViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(mContext, "dyb_permission_prompt_dlg"), null);
        view.setLayoutParams(optionViewParams);
        mContentTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_permission_prompt_dlg_content"));
        initContent();
        mContentTv.setText(mContent);
        mConfirmTv = view.findViewById(ResourceUtil.getId(mContext, "dyb_permission_prompt_dlg_confirm"));
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The listener is called without a null check, so the one passed to the
                // constructor must be non-null. It is notified before the dialog is dismissed.
                agreementListener.onAgreePrivacy();
                dismiss();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
    }
}
