package com.dcproxy.framework.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the dcproxy framework stand-in.
 */
public class StringUtil {

    /**
     * @return the JSON object the text holds, or null when it holds none
     */
    public static JSONObject toJSON(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
