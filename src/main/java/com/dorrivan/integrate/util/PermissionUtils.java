/*
 * Runtime permission helpers plus a queue of permission results. checkPermission tests a single
 * permission and may request it on its own. checkAllPermissionAndRequest collects every missing
 * entry of PERMISSIONS into one request. Both paths end in the requestPermissions overloads, which
 * call ActivityCompat. Results saved with addUnnoticedPermission are later replayed to
 * DYBSDK.onRequestPermissionsResult by noticedPermission, which then empties the queue.
 */
package com.dorrivan.integrate.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.bean.PermissionBean;

import java.util.ArrayList;

/**
 * 权限工具类
 *
 */
//android 4.1以上才可以使用
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PermissionUtils {

    //定位权限
    public static final int REQUEST_LOCATION = 101;
    //SD卡sdk存取权限
    public static final int REQUEST_EXTERNAL_STORAGE = 102;
    //打电话权限
    public static final int REQUEST_CALL_PHONE = 103;
    //相机权限
    public static final int REQUEST_CAMERA = 104;
    //读取通信录权限
    public static final int REQUEST_READ_CONTACTS = 105;
    //读取录音权限
    public static final int REQUEST_RECORD_AUDIO = 106;
    // 多重权限视频权限：CAMERA/STORAGE/AUDIO
    public static final int REQUEST_MORE_PERMISSIONS_CODE_VIDEO = 108;
    //手机硬件信息权限
    public static final int REQUEST_READ_PHONE_STATE = 88;

    /**
     * Static list shared by addUnnoticedPermission and noticedPermission; it stays null until the
     * first add.
     */
    public static ArrayList<PermissionBean> mUnnoticedPermissions;

    // 需要动态申请的权限数组
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CAMERA,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
    };


    public static boolean checkPermission(Context context, String permission) {
        // Before API 23, permissions are granted at install time, so any permission counts as
        // held.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            LogUtil.printLog("sdk version less then 23 permission acquires permissions by default");
            return true;
        } else {
            int permissionState = ContextCompat.checkSelfPermission(context, permission);
            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                LogUtil.printLog("sdk has permission: " + permission);
                return true;
            } else {
                LogUtil.printLog("sdk don't have permission: " + permission);
                //该值为true时自动申请权限
                SharedPreferences tan = context.getSharedPreferences("TAN", Context.MODE_PRIVATE);
                // The flag is read from the "TAN" preferences and defaults to true when it has
                // never been written, so the first failed check requests the permission
                // automatically.
                boolean canRequestPermission = tan.getBoolean("canRequestPermission", true);
                if (canRequestPermission) {
                    // The context must be an Activity here, or the cast throws. The request always
                    // uses REQUEST_READ_PHONE_STATE (88) as its code, whatever permission was
                    // passed.
                    requestPermissions((Activity) context, permission, REQUEST_READ_PHONE_STATE);
                    LogUtil.printLog("auto request permission: " + permission);
                } else {
                    LogUtil.printLog("already request permission: READ_PHONE_STATE");
                }
                // Returns false even when a request was just started; the grant arrives later
                // through the activity's permission result callback.
                return false;
            }
        }
    }

    public static void checkAllPermissionAndRequest(Activity context, int requestCode) {
        ArrayList<String> missing = new ArrayList<>();
        // Nothing is requested when every entry is already granted. Otherwise all missing
        // permissions go out in one request under the caller's requestCode, in array order.
        for (String permission : PERMISSIONS) {
            //先启动权限检测是否拥有相应的权限如果没有申请相应的权限
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        //申请权限的时候弹出对话框，一次申请所有缺少的权限
        if (missing.size() > 0) {
            requestPermissions(context, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    /**
     * 请求权限的方法
     * 配合上面的checkPermission(Context context, String permission)
     * 如果没有权限就去申请权限
     *
     * @param activity
     * @param permission  权限
     * @param requestCode 回调的码
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void requestPermissions(@NonNull Activity activity, @NonNull String permission, int requestCode) {
        // Wraps the single permission in an array so that both overloads share
        // ActivityCompat.requestPermissions.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void addUnnoticedPermission(PermissionBean permission) {
        // The list is created lazily, even when the argument is null; a null permission is then
        // ignored.
        if (mUnnoticedPermissions == null) {
            mUnnoticedPermissions = new ArrayList<>();
        }
        if (permission != null) {
            LogUtil.printLog("callback is null , save Permission info: " + permission.toString());
            mUnnoticedPermissions.add(permission);
        }
    }

    public static void noticedPermission() {
        if (mUnnoticedPermissions != null && mUnnoticedPermissions.size() > 0) {
            LogUtil.printLog("notice Permission info size： " + mUnnoticedPermissions.size());
            // Replays the saved results in the order they were added, then clears the list so each
            // is delivered once; a null or empty list does nothing.
            for (PermissionBean permissionBean : mUnnoticedPermissions) {
                DYBSDK.onRequestPermissionsResult(permissionBean.requestCode, permissionBean.permissions, permissionBean.grantResults);
            }
            mUnnoticedPermissions.clear();
        }
    }

}
