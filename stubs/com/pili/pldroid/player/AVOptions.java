/*
 * Small stand-in for PLDroidPlayer (com.pili.pldroid.player, Qiniu), which no Maven repository
 * serves. Only the members the app calls are here, under the library's names; playback is handed
 * on to Android's VideoView.
 */
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Player options by key, as the SDK takes them ("timeout", "start-position", "cache-dir", ...).
 * The VideoView-based player reads the ones it can honour ("start-position").
 */
public class AVOptions {
    public static final String KEY_START_POSITION = "start-position";

    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public void setString(String key, String value) {
        options.put(key, value);
    }

    public int getInteger(String key, int defaultValue) {
        Object value = options.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        Object value = options.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean containsKey(String key) {
        return options.containsKey(key);
    }
}
