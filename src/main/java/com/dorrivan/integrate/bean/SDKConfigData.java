package com.dorrivan.integrate.bean;

import java.util.Map;

/**
 * 渠道配置：assets 中配置文件的键值
 */
public class SDKConfigData {
    private final Map<String, String> configs;

    public SDKConfigData(Map<String, String> configs) {
        this.configs = configs;
    }

    /**
     * @return the value of key, or null when the config lacks it
     */
    public String getValue(String key) {
        return configs.get(key);
    }

    /**
     * The whole config, as the plug-ins receive it.
     */
    public Map<String, String> getParams() {
        return configs;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : configs.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return sb.toString();
    }
}
