/*
 * Typed static access to the app's private "config" SharedPreferences, opened through
 * App.sContext. OpenUrlUtil reads the token, city code, user type, auth level and per-code auth
 * flags from here. Writes use commit, which blocks until stored, except putLong, which uses apply
 * and writes in the background.
 */
package com.midanor.dtbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.midanor.dtbase.app.App;

/**
 * sp工具类
 */
public class SharedPreferencesUtil {

    /**
     * Fetches the preferences on every call, so App.sContext must be set before first use.
     */
    private static SharedPreferences getSharedPreferences() {
        return App.sContext.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String s) {
        getSharedPreferences().edit().putString(key, s).commit();
    }

    public static String getString(String key, String defaultString) {
        return getSharedPreferences().getString(key, defaultString);
    }

    public static void putInt(String key, int s) {
        getSharedPreferences().edit().putInt(key, s).commit();
    }

    public static int getInt(String key, int defaultInt) {
        return getSharedPreferences().getInt(key, defaultInt);
    }

    public static void putLong(String key, long s) {
        getSharedPreferences().edit().putLong(key, s).apply();
    }

    public static long getLong(String key, long defaultLong) {
        return getSharedPreferences().getLong(key, defaultLong);
    }

    public static void putBoolean(String key, boolean s) {
        getSharedPreferences().edit().putBoolean(key, s).commit();
    }

    public static boolean getBoolean(String key, boolean defaultBoolean) {
        return getSharedPreferences().getBoolean(key, defaultBoolean);
    }

    /**
     * Same value as getString("access_token", ""): empty when no token is stored.
     */
    public static String getToken() {
        return getSharedPreferences().getString("access_token", "");
    }

    /**
     * Removes every key in the file, including city code and auth flags, not only the login data.
     */
    public static void clearUser() {
        getSharedPreferences().edit().clear().commit();
    }

    public static void clearData(String key) {
        getSharedPreferences().edit().remove(key).commit();
    }
}
