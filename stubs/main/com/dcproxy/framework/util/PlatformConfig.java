package com.dcproxy.framework.util;

import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Part of the dcproxy framework stand-in: the host's ids and settings, read from
 * dcproxy_config.properties beside this class.
 */
public class PlatformConfig {
    private static PlatformConfig instance;
    private final Properties data = new Properties();

    private PlatformConfig() {
        try (InputStream in = PlatformConfig.class.getResourceAsStream("dcproxy_config.properties")) {
            data.load(new InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.e("DcProxy", "read dcproxy_config.properties failed: " + e);
        }
    }

    public static PlatformConfig getInstance() {
        if (instance == null) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        return data.getProperty(key, defaultValue);
    }
}
