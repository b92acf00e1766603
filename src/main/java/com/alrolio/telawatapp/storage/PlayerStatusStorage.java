/*
 * Keeps player values in one private SharedPreferences file named "player", written and read by
 * key through static helpers. init must run first, because every other method uses the static
 * field it sets.
 */
package com.alrolio.telawatapp.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PlayerStatusStorage {

    private PlayerStatusStorage() {

    }

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    public static void storeInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background.
        mPreferences.edit().putInt(key, value).apply();
    }

    public static void storeString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // An absent key reads as "not exist".
        return mPreferences.getString(key, "not exist");
    }

    public static int getInt(String key) {
        // An absent key reads as -1, the same as a stored -1.
        return mPreferences.getInt(key, -1);
    }

    public static void storeBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return mPreferences.getBoolean(key, false);
    }

}
