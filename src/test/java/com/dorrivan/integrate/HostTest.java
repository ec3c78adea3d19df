/*
 * Base for the host tests, run with Robolectric. After each test resetSingletons clears the
 * backend, sets the vivo pay result to -1 and empties the static state of the listed classes. demo
 * starts the demo game with the permission prompt already dismissed, click asserts that a text was
 * found and clicked and then settles, and dialogText reads the latest dialog.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.openapi.JyslSDK;
import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.auth.UserAuthManage;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.helper.UploadServer;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.manager.DYBCsComponent;
import com.dorrivan.integrate.manager.DYBPyComponent;
import com.dorrivan.integrate.manager.DYBShareComponent;
import com.dorrivan.integrate.manager.DYBUserComponent;
import com.dorrivan.integrate.network.HttpUrl;
import com.dorrivan.integrate.permission.PermissionFragment;
import com.dorrivan.integrate.plugin.PluginApplication;
import com.dorrivan.integrate.sdk.MainActivity;
import com.dorrivan.integrate.sdk.SDKImpl;
import com.dorrivan.integrate.util.LifecycleHelper;
import com.dorrivan.integrate.ysxx.YsxxControl;
import com.dorrivan.integrate.ysxx.YsxxFloatView;
import com.dorrivan.plugin.PlateInfoView;
import com.dorrivan.plugin.PlateInfoViewControl;
import com.prilelor.diyibo.ProxyPluginSDK;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs the app through AppHost. Robolectric keeps one class loader for every test, so the SDK's
 * singletons are put back to their first state after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * A new class holding static state must be added here, or that state leaks into the next test.
     */
    private static final Class<?>[] STATEFUL = {SDKDYB.class, ComponentFactory.class, DYBUserComponent.class,
            DYBPyComponent.class, DYBAdComponent.class, DYBShareComponent.class, DYBCsComponent.class, SDKImpl.class,
            SDKHelper.class, DYBSDK.class, YsxxControl.class, YsxxFloatView.class, PlateInfoViewControl.class,
            PlateInfoView.class, LifecycleHelper.class, UserManager.class, UserAuthManage.class, UploadServer.class,
            PermissionFragment.class, PluginApplication.class, HttpUrl.class, ProxyPluginSDK.class,
            PrileLorConfig.class, JyslSDK.class};

    @After
    public void resetSingletons() throws Exception {
        Backend.reset();
        VivoUnionSDK.setPayResult(-1);
        for (Class<?> clazz : STATEFUL) {
            for (Field field : clazz.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Static finals are skipped since reflection cannot set them, and any field named
                // TAG keeps its value.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getName().equals("TAG")) {
                    field.setAccessible(true);
                    // A one-element array gives a primitive's default: 0 for int, false for
                    // boolean; references become null, so each lazy singleton is rebuilt on its
                    // next getInstance.
                    field.set(null, field.getType().isPrimitive() ? Array.get(Array.newInstance(field.getType(), 1), 0) : null);
                }
            }
        }
    }

    /**
     * The demo game, started by a user who agreed to the privacy prompt before.
     */
    protected static MainActivity demo() throws Exception {
        // commit writes at once, before the activity starts and reads the flag; apply could leave
        // the prompt showing.
        RuntimeEnvironment.getApplication().getSharedPreferences("TAN", Context.MODE_PRIVATE).edit()
                .putBoolean("showPermissionPrompt", false).commit();
        return (MainActivity) AppHost.start(MainActivity.class.getName());
    }

    protected static void click(String text) throws Exception {
        // The text is the assertion message, so a failure names the missing text.
        assertTrue(text, AppHost.click(text));
        AppHost.settle();
    }

    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog still exists after dismissal, so its showing state decides whether ""
        // comes back.
        return dialog.isShowing() ? AppHost.texts(dialog.getWindow().getDecorView()) : "";
    }
}
