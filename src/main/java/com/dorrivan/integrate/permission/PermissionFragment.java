/*
 * Requests runtime permissions through a headless fragment and reports the outcome to an
 * OnPermission callback. getInstance stores the activity, permission list and callback in static
 * fields, prepare attaches the new fragment, and onActivityCreated reads those statics, so a
 * fragment uses whatever the latest getInstance stored. Only permissions not yet granted are asked
 * for, each at most once per 48 hours as tracked in shared preferences. The system result goes
 * first to SDKDYB, then to the callback. A separate static queue holds results that
 * noticedPermission later replays to DYBSDK.
 */
package com.dorrivan.integrate.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.dorrivan.integrate.DYBSDK;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PermissionBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionFragment extends Fragment {
    public static final int DYB_REQUEST_PERMISSION_CODE = 11;
    /**
     * Static so that the fragment created in getInstance can read them in onActivityCreated; a
     * later getInstance call replaces them for any fragment not yet attached.
     */
    private static Activity mActivity;
    private static OnPermission mCall;
    private static String[] mPermissions;
    /**
     * Results held until noticedPermission replays them; created lazily by addUnnoticedPermission,
     * even when the info passed is null and then ignored.
     */
    public static ArrayList<PermissionBean> mUnnoticedPermissions;

    public static PermissionFragment getInstance(final Activity activity, OnPermission call) {
        // A null permission list makes onActivityCreated fall back to the manifest's declared
        // permissions.
        return getInstance(activity, null, call);
    }

    public static PermissionFragment getInstance(final Activity activity, final String[] permissions, OnPermission call) {
        // A null callback keeps the previously stored one rather than clearing it.
        if (call != null) {
            mCall = call;
        }
        mActivity = activity;
        mPermissions = permissions;
        return new PermissionFragment();
    }

    public static void addUnnoticedPermission(PermissionBean info) {
        if (mUnnoticedPermissions == null) {
            mUnnoticedPermissions = new ArrayList<>();
        }
        if (info != null) {
            Log.i("DYB_SDK", "callback is null , save Permission info: " + info.toString());
            mUnnoticedPermissions.add(info);
        }
    }

    public static void noticedPermission() {
        if (mUnnoticedPermissions != null && mUnnoticedPermissions.size() > 0) {
            Log.i("DYB_SDK", "notice Permission info size： " + mUnnoticedPermissions.size());
            for (PermissionBean permissionBean : mUnnoticedPermissions) {
                // Each saved result is replayed in insertion order, and then the queue is emptied,
                // so a second call replays nothing.
                DYBSDK.onRequestPermissionsResult(permissionBean.requestCode, permissionBean.permissions, permissionBean.grantResults);
            }
            mUnnoticedPermissions.clear();
        }
    }

    private String[] getManifestPermissions() {
        // Returns the declared permission names as a new array, or null when there is no activity,
        // the package lookup fails or nothing is declared.
        if (mActivity == null) return null;
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // A manifest that declares no permission has none to request.
        if (packageInfo.requestedPermissions == null) return null;
        List<String> list = Arrays.asList(packageInfo.requestedPermissions);
        return list.toArray(new String[list.size()]);
    }

    public void prepare() {
        // Attaching the fragment is what starts the request, since onActivityCreated runs once it
        // is attached. commitAllowingStateLoss lets the commit go through even after the activity
        // has saved its state.
        mActivity.getFragmentManager().beginTransaction().add(this, "").commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i("DYB_SDK", "------- requestPermissions start -------");
        if (mPermissions == null) {
            mPermissions = getManifestPermissions();
        }
        // Still null means there is nothing to ask for, so the callback gets empty arrays with
        // request code 11.
        if (mPermissions == null) {
            notifyFinish(DYB_REQUEST_PERMISSION_CODE, new String[]{}, new int[]{});
            return;
        }
        List<String> permissionList = new ArrayList<>();
        List<String> removePermissionList = new ArrayList<>();
        // Keeps only permissions not yet granted.
        for (String perms : mPermissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), perms)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(perms);
            }
        }
        // A timestamp is stored only for a permission that is requested, so a skipped one's
        // 48-hour window keeps running from its last request.
        for (String permission : permissionList) {
            if (!CanRequest(permission)) {
                removePermissionList.add(permission);
            } else {
                savePermissionRequest(permission);
            }
        }
        Log.i("DYB_SDK", "can not request permissions :  " + removePermissionList.toString());
        permissionList.removeAll(removePermissionList);
        // An empty list after filtering, whether everything was granted or the rest were held
        // back, ends like the no-permission case.
        if (permissionList.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i("DYB_SDK", "request permissions :  " + permissionList.toString());
                //requestPermissions()需要target 23以上，低版本编译会出错
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), DYB_REQUEST_PERMISSION_CODE);
            }
        } else {
            Log.i("DYB_SDK", "no permissions can request");
            notifyFinish(DYB_REQUEST_PERMISSION_CODE, new String[]{}, new int[]{});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // SDKDYB sees the system result before the OnPermission callback does.
        SDKDYB.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        notifyFinish(requestCode, permissions, grantResults);
    }

    private void notifyFinish(int requestCode, String[] permissions, int[] grants) {
        // mCall must have been set by an earlier getInstance call with a non-null callback.
        mCall.onPermissionResult(requestCode, permissions, grants);
        Log.i("DYB_SDK", "result:  " + Arrays.toString(grants));
        Log.i("DYB_SDK", "------- requestPermissions end -------");
    }

    /**
     * 保存权限申请时间
     */
    private void savePermissionRequest(String permission) {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("permission_record_file",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored in seconds under the permission name, the unit CanRequest compares against; apply
        // writes it in the background.
        editor.putLong(permission, System.currentTimeMillis() / 1000);
        editor.apply();
    }

    /**
     * 权限申请间隔大于 48 hours 可以请求权限
     */
    private boolean CanRequest(String permission) {
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences("permission_record_file",
                Context.MODE_PRIVATE);
        // 0 when nothing was recorded, so a first request passes the time check.
        long lastTime = sharedPreferences.getLong(permission, 0);
        Log.i("DYB_SDK", permission + " last request time: " + lastTime);
        // More than 172800 seconds must have passed. A value saved at 1000 with now at 173800
        // gives exactly 172800, which fails; one second later it passes. SDKDYB.canRequest can
        // still veto.
        return System.currentTimeMillis() / 1000 - lastTime > 2 * 24 * 3600 && SDKDYB.getInstance().canRequest();
    }
}
