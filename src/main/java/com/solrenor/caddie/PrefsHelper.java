/*
 * Static read and write helpers over one private SharedPreferences file named caddie_prefer_name,
 * which UserSession uses for login and profile data. Every call reopens that file by name. Getters
 * return the caller's default when a key is absent. Each setter commits its single value, so a run
 * of setters writes once per call.
 */
package com.solrenor.caddie;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String getString(Context context, String key, String defValue) {
        // Reading a key that was stored under another type, such as a value saved with putInt,
        // makes the SharedPreferences getter throw ClassCastException rather than return the
        // default.
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key,
            boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit() blocks until the write finishes; its boolean result is not passed back to the
        // caller.
        editor.commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        return settings.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        return settings.getLong(key, defValue);
    }

    /**
     * Remove the saved data of preference keys.
     * 
     * @param context
     *            The context of caller.
     * @param keys
     *            The preference key array.
     */
    public static void remove(Context context, String... keys) {
        if (context == null || keys == null || keys.length == 0) return;

        SharedPreferences settings = context.getSharedPreferences(
                "caddie_prefer_name", Context.MODE_PRIVATE);
        // All keys go into one editor and are removed in a single commit; for example,
        // clearProfile's fourteen keys cost one write.
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.remove(keys[i]);
        }
        editor.commit();
    }
}
