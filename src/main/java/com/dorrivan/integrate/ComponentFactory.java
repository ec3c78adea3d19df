/*
 * A process-wide singleton reads the key-value config from the app's assets once and builds
 * channel adapters by reflection. init must run before initComponent, since each adapter's
 * constructor receives the stored Activity. The config is cached after the first read, even a
 * failed one, so later calls never retry the file.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.util.ConstantUtil;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 读取渠道配置，按类名创建渠道的各个组件
 */
public class ComponentFactory {
    private static final String CONFIG_FILE = "dyb_config.properties";
    /**
     * The channel's adapter class of each type, indexed by ConstantUtil.TYPE_*.
     */
    private static final String[] COMPONENTS = {
            "com.dorrivan.integrate.UserComponentImpl",
            "com.dorrivan.integrate.PayComponentImpl",
            "com.dorrivan.integrate.AdComponentImpl",
            "com.dorrivan.integrate.CsComponentImpl",
            "com.dorrivan.integrate.ShareComponentImpl"
    };

    private static ComponentFactory instance;
    private SDKConfigData configData;
    private Activity mActivity;

    private ComponentFactory() {
    }

    public static ComponentFactory getInstance() {
        if (instance == null) {
            instance = new ComponentFactory();
        }
        return instance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    /**
     * 读取 assets 中的配置文件，只读一次
     */
    public SDKConfigData getSDKConfigData(Context context) {
        if (configData == null) {
            Map<String, String> configs = new HashMap<>();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                Properties properties = new Properties();
                // Read as UTF-8 so non-ASCII values survive; Properties.load on a raw byte stream
                // would decode as ISO-8859-1.
                properties.load(new InputStreamReader(in, "UTF-8"));
                for (String key : properties.stringPropertyNames()) {
                    configs.put(key, properties.getProperty(key));
                }
            } catch (Exception e) {
                Log.e(ConstantUtil.TAG, "read " + CONFIG_FILE + " failed: " + e);
            }
            configData = new SDKConfigData(configs);
        }
        return configData;
    }

    /**
     * @return the channel's adapter of that type, built with the activity of init, or null when
     * the app has no such class
     */
    public Object initComponent(int type) {
        try {
            // type indexes COMPONENTS, e.g. 1 builds PayComponentImpl; each listed class needs a
            // public constructor taking one Activity.
            return Class.forName(COMPONENTS[type]).getConstructor(Activity.class).newInstance(mActivity);
        } catch (ClassNotFoundException e) {
            // A missing class means the app lacks that component, so null comes back without any
            // log.
            return null;
        } catch (Exception e) {
            // Any other failure, such as no Activity constructor or a constructor that throws, is
            // logged and also yields null.
            Log.e(ConstantUtil.TAG, "create " + COMPONENTS[type] + " failed: " + e);
            return null;
        }
    }
}
