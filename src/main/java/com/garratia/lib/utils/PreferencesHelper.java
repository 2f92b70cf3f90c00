/*
 * Reads and writes single values in one SharedPreferences store. Each put or remove opens its own
 * editor and commits it synchronously, so the value is on disk when the call returns, at the cost
 * of one disk write per call on the calling thread.
 */
package com.garratia.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences的封装，写入立即提交
 */
public class PreferencesHelper {
    private final SharedPreferences mPreferences;

    /**
     * The app's default preferences, the same store for every caller.
     */
    public PreferencesHelper(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public PreferencesHelper(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    /**
     * @return the stored value, or -1 when none is stored
     */
    public int getInt(String key) {
        // A stored -1 cannot be told from a missing key here; use getInt(key, defValue) when -1 is
        // a real value.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    /**
     * @return the stored value, or "" when none is stored
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        // The boolean result of commit is ignored, so a failed write is not reported to the
        // caller.
        mPreferences.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).commit();
    }

    public void put(String key, int value) {
        mPreferences.edit().putInt(key, value).commit();
    }

    /**
     * Removing a missing key is harmless; getters then return their default.
     */
    public void remove(String key) {
        mPreferences.edit().remove(key).commit();
    }
}
