/*
 * Wraps one private SharedPreferences file, named at construction. Each put or remove opens its
 * own editor and applies it, so reads see the new value at once while the write to disk happens
 * later.
 */
package com.talvavel.commonutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes plain values in one SharedPreferences file.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String spName) {
        // Instances made with the same name share the same data and see each other's writes.
        sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public int getIntValue(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
