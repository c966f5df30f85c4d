/*
 * Wraps one private SharedPreferences file, named by PREFS_NAME, behind a single instance created
 * when the class loads. Writes of strings, ints and longs use apply, so they return before the
 * data reaches disk. remove uses commit, which writes synchronously.
 */
package com.android.project.util2;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.project.application.BaseApplication;

public class PrefsManager {

    /**
     * Built during class initialisation, so BaseApplication.getContext() must already return a
     * context the first time the class is used.
     */
    private static PrefsManager instance = new PrefsManager();

    private static final String PREFS_NAME = "DaKaCamera";
    private SharedPreferences prefs = null;

    public static PrefsManager getInstance () {
        return instance;
    }

    private PrefsManager () {
        prefs = BaseApplication.getContext().getSharedPreferences(
                PREFS_NAME, Activity.MODE_PRIVATE);
    }

    /**
     * 设置String
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 设置Long
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 获取Long
     *
     * @param key
     * @param defValue
     * @return
     */
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * 设置int
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 获取int
     *
     * @param key
     * @param defValue
     * @return
     */
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * 获取String
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        // Returns null when the key is absent, because no default can be passed.
        return prefs.getString(key, null);
    }

    /**
     * 删除PREFS存储
     *
     * @param key
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // commit blocks until the write finishes, and its boolean result is dropped.
        editor.commit();
    }
}
