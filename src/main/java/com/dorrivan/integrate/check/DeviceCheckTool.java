/*
 * A singleton that reads device traits: a system property through reflection on the hidden
 * SystemProperties class, and the count of sensors present.
 */
package com.dorrivan.integrate.check;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * 读取模拟器检测用的设备特征
 */
public class DeviceCheckTool {
    private static DeviceCheckTool instance;

    private DeviceCheckTool() {
    }

    public static DeviceCheckTool getInstance() {
        if (instance == null) {
            instance = new DeviceCheckTool();
        }
        return instance;
    }

    /**
     * @return the Android system property, or "" when unset
     */
    public String getProperty(String name) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // A static method, so invoke gets a null target; the second argument is what comes
            // back for an unset key.
            return (String) clazz.getMethod("get", String.class, String.class).invoke(null, name, "");
        } catch (Exception e) {
            // Any reflection failure gives the same result as an unset property.
            return "";
        }
    }

    public int getSensorNumber(Context context) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Counts sensors of every type; the result is 0 on a device reporting none.
        return manager.getSensorList(Sensor.TYPE_ALL).size();
    }
}
