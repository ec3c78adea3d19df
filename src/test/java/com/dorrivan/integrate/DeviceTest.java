/*
 * Checks device-related features: the emulator dialog opened on the backend's verdict, the
 * emulator rules on a device JSON, the OAID lookup and its empty answers, and crash reporting.
 * Each emulator assert changes one field of a baseline device, so the rule that fires is clear
 * from that field alone.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dorrivan.host.AppHost;
import com.dorrivan.host.Backend;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.check.EmulatorCheckUtil;
import com.dorrivan.integrate.oaid.OAID;
import com.dorrivan.integrate.oaid.OAIDCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeviceTest extends HostTest {

    @Test
    public void theBackendsEmulatorVerdictOpensTheDeviceCheckDialog() throws Exception {
        // The backend is told to answer "emulator" true before the game starts, so the check runs
        // during startup.
        Backend.set("emulator", "true");
        demo();
        assertTrue(dialogText().startsWith("检测到当前设备为模拟器"));
        // The dialog shows the device JSON, where Robolectric reports its own hardware name.
        assertTrue(dialogText().contains("\"hardware\":\"robolectric\""));
    }

    @Test
    public void emulatorRules() throws Exception {
        EmulatorCheckUtil check = EmulatorCheckUtil.getInstance();
        // This baseline is judged not to be an emulator; each line below changes one field of it.
        String device = "{\"hardware\":\"qcom\",\"sensorNumber\":20,\"baseBand\":\"MPSS.1\",\"board\":\"msm\"}";
        assertFalse(check.checkIsRunningInEmulator(new JSONObject(device)));
        assertTrue(check.checkIsRunningInEmulator(new JSONObject(device).put("hardware", "VBox86")));
        assertTrue(check.checkIsRunningInEmulator(new JSONObject(device).put("baseBand", "1.0.0.0")));
        assertTrue(check.checkIsRunningInEmulator(new JSONObject(device).put("board", "Goldfish_x86")));
        // An empty board alone is not enough, but with sensorNumber 12 as well the device counts
        // as an emulator.
        assertFalse(check.checkIsRunningInEmulator(new JSONObject(device).put("board", "")));
        assertTrue(check.checkIsRunningInEmulator(new JSONObject(device).put("board", "").put("sensorNumber", 12)));
    }

    @Test
    public void oaidFindsTheDeviceIdService() {
        final List<String> ids = new ArrayList<>();
        // The result is checked at once, so begin must deliver it before returning.
        new OAID().init(RuntimeEnvironment.getApplication()).begin(new OAIDCallback() {
            @Override
            public void onResult(String oaid) {
                ids.add(oaid);
            }
        });
        assertEquals(1, ids.size());
        // 36 characters, the length of a hyphenated UUID.
        assertEquals(36, ids.get(0).length());
    }

    @Test
    public void oaidAnswersEmptyWhenTheDeviceGivesNoId() {
        final List<String> ids = new ArrayList<>();
        final OAIDCallback callback = new OAIDCallback() {
            @Override
            public void onResult(String oaid) {
                ids.add(oaid);
            }
        };
        // An anonymous subclass sets the protected callback field and reaches
        // createIdentifierListener, which builds a listener from the interface name and class
        // loader.
        IIdentifierListener listener = (IIdentifierListener) new OAID() {
            Object listener() {
                mCallBack = callback;
                return createIdentifierListener(IIdentifierListener.class.getName(), getClass().getClassLoader());
            }
        }.listener();
        assertTrue(listener.toString().contains("OAID"));
        // Both "not supported" and "supported with a null id" deliver an empty string, giving two
        // entries.
        listener.OnSupport(false, null);
        listener.OnSupport(true, new IdSupplier(null));
        assertEquals("[, ]", ids.toString());
    }

    @Test
    public void anUncaughtExceptionIsReportedWhenReportLogIsOn() throws Exception {
        demo();
        // Switched on after startup by writing straight into the live params map.
        SDKDYB.getInstance().getSDKParams().getParams().put("reportLog", "true");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        thread.start();
        thread.join();
        // join waits for the crash, and settle lets the report upload run.
        AppHost.settle();
        boolean reported = false;
        // Several logs may be reported, so any entry holding the exception passes.
        for (Map<String, String> log : Backend.received("api/reportLog")) {
            reported |= log.get("content").contains("IllegalStateException: boom");
        }
        assertTrue(reported);
    }
}
