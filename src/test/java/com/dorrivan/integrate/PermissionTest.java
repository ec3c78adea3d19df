/*
 * Tests the permission path the SDK takes at start. It covers a phone-state request sent through a
 * permission fragment, whose answer lets init finish, and no repeat request within 48 hours. It
 * also covers an app that declares no permission, a single request for every missing permission,
 * and results held until the channel's activity listener is set. ungrantedDemo builds MainActivity
 * directly, so the test decides which permissions are held and when the phone-state permission was
 * last asked.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorrivan.achive.PermissionPromptDialog;
import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.permission.OnPermission;
import com.dorrivan.integrate.permission.PermissionFragment;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PermissionTest extends HostTest {

    /**
     * The demo game on a device where the app holds no permission yet.
     */
    private static Activity ungrantedDemo(long lastAskedSecondsAgo) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the preference synchronously, so showPermissionPrompt is false before the
        // activity reads it, and the system request is expected right after start.
        app.getSharedPreferences("TAN", Context.MODE_PRIVATE).edit().putBoolean("showPermissionPrompt", false).commit();
        // A negative age leaves no record, so the permission counts as never asked. Otherwise the
        // record stores the ask time in seconds: for 47 hours, now/1000 minus 169200.
        if (lastAskedSecondsAgo >= 0) {
            app.getSharedPreferences("permission_record_file", Context.MODE_PRIVATE).edit()
                    .putLong(Manifest.permission.READ_PHONE_STATE, System.currentTimeMillis() / 1000 - lastAskedSecondsAgo).commit();
        }
        Backend.start();
        // Built with Robolectric directly, not through AppHost.start, so none of the manifest's
        // permissions is granted.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle();
        return activity;
    }

    @Test
    public void theRequestGoesOutAndInitGoesOnAfterTheAnswer() throws Exception {
        Activity activity = ungrantedDemo(-1);
        Intent request = AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertFalse(AppHost.toasts().contains("DYBSDK 初始化成功！"));

        // Every fragment of the activity gets the granted answer, the permission fragment among
        // them, and that lets init go on.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(PermissionFragment.DYB_REQUEST_PERMISSION_CODE,
                    new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        AppHost.settle();
        assertTrue(AppHost.toasts().contains("DYBSDK 初始化成功！"));
    }

    @Test
    public void aPermissionAskedWithin48HoursIsNotAskedAgain() throws Exception {
        int intents = AppHost.outsideIntents.size();
        // 47 hours falls inside the 48-hour window, so no request intent is added and init still
        // completes.
        ungrantedDemo(47 * 3600);
        assertEquals(intents, AppHost.outsideIntents.size());
        assertTrue(AppHost.toasts().contains("DYBSDK 初始化成功！"));
    }

    @Test
    public void anAppDeclaringNoPermissionStillFinishesTheRequestAndTheExplanation() throws Exception {
        Activity game = demo();
        // Clearing requestedPermissions leaves the app declaring none; the fragment must still
        // call back with the DYB request code and two empty arrays.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).requestedPermissions = null;
        final List<String> finished = new ArrayList<>();
        PermissionFragment.getInstance(game, new OnPermission() {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                finished.add(requestCode + " " + permissions.length + " " + grantResults.length);
            }
        }).prepare();
        AppHost.settle();
        assertEquals("[" + PermissionFragment.DYB_REQUEST_PERMISSION_CODE + " 0 0]", finished.toString());

        // The explanation dialog still shows with a null second argument, and its only text is the
        // confirm button.
        new PermissionPromptDialog(game, null).show();
        assertEquals("确定", dialogText());
    }

    @Test
    public void checkAllAsksForEveryMissingPermissionInOneRequest() throws Exception {
        Activity game = demo();
        // READ_PHONE_STATE is not among the permissions asked, while location and camera go out
        // together in one request.
        PermissionUtils.checkAllPermissionAndRequest(game, 7);
        AppHost.settle();
        List<String> asked = Arrays.asList(AppHost.outsideIntents.get(AppHost.outsideIntents.size() - 1)
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION) && asked.contains(Manifest.permission.CAMERA));
        assertFalse(asked.contains(Manifest.permission.READ_PHONE_STATE));
    }

    @Test
    public void resultsThatCameBeforeTheChannelListenerAreReplayedToIt() {
        // The result arrives with no listener set. Setting a listener replays it once, and setting
        // another listener afterwards replays nothing, so the held result is dropped after its
        // first replay.
        DYBSDK.onRequestPermissionsResult(88, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        final List<String> heard = new ArrayList<>();
        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                heard.add(requestCode + " " + permissions[0] + " " + grantResults[0]);
            }
        });
        assertEquals(1, heard.size());
        assertEquals("88 " + Manifest.permission.CAMERA + " " + PackageManager.PERMISSION_DENIED, heard.get(0));

        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter());
        assertEquals(1, heard.size());
    }
}
