/*
 * Wraps one named SharedPreferences file, opened in private mode from the control center context,
 * with typed getters and setters. Each setter commits its own edit at once, so a value written
 * through one instance can be read by any later instance opened with the same name. Getters
 * without a default return null, false or -1 for a missing key.
 */
package com.telrizo.controlmoduel.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrizo.controlmoduel.FiiOControlCenter;

public class SharePreferenceHelper {
    private static final String TAG = "SharePreferenceHelper";
    private static SharePreferenceHelper instance;
    private static Context mContext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private SharePreferenceHelper(String spName){
        mContext= FiiOControlCenter.getContext();
        sharedPreferences = mContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    /**
     * Builds a new helper on every call and overwrites the static field, so each caller gets the
     * file named by its own spName, not one shared object.
     */
    public static SharePreferenceHelper getInstance(String spName){
        instance = new SharePreferenceHelper(spName);
        return instance;
    }
    public void setString(String key, String value){
        // commit writes synchronously before it returns, so a read that follows this call sees the
        // new value.
        sharedPreferences.edit().putString(key, value).commit();
    }
    public String getString(String key) {
        return sharedPreferences.getString(key, null);
    }
    public String getString(String key,String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }
    public void setBoolean(String key, boolean value){
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }
    public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPreferences.getBoolean(key, defaultValue);
    }
    public void setInt(String key, int value){
        sharedPreferences.edit().putInt(key, value).commit();
    }
    public int getInt(String key) {
        return sharedPreferences.getInt(key, -1);
    }
    public int getInt(String key,int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }
    /**
     * Unlike getBoolean(key), a missing key reads as true here.
     */
    public boolean getDefaultTrueBoolean(String key) {
        return sharedPreferences.getBoolean(key, true);
    }
    /**
     * Removes every key in this named file only; other files are untouched.
     */
    public void clear() {
        sharedPreferences.edit().clear().commit();
    }
}
