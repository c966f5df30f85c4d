/*
 * Static, process-wide string map with a fallback. get returns the stored value, or else def, and
 * returns "1" when the key or value is empty and def is empty too.
 */
package com.android.project.ui.home.util;

import android.text.TextUtils;

import java.util.HashMap;

public class ParamMapHelper {

    private static HashMap<String, String> values = new HashMap<String, String>();

    public static void put(String key, String value) {
        // Null or empty keys are silently ignored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        values.put(key, value);
    }

    public static String get(String key, String def) {
        // On an empty map, get("x", null) returns "1" and get("x", "5") returns "5".
        if (TextUtils.isEmpty(key) || values.size() == 0) {
            if (TextUtils.isEmpty(def)) {
                return "1";
            } else {
                return def;
            }

        }
        String value = values.get(key);
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            if (TextUtils.isEmpty(def)) {
                return "1";
            } else {
                return def;
            }
        }
    }

    public static void clear() {
        values.clear();
    }
}
