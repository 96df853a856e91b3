/*
 * Filters logging by tag. A message reaches android.util.Log only when logging is not closed and
 * its tag was registered as true through addLogKey, so tags start out silent. setIsClosed silences
 * every tag at once but keeps the registrations. The three-argument forms print key and msg joined
 * by " : ".
 */
package com.telrizo.controlmoduel.utils;

import android.util.ArrayMap;
import android.util.Log;

public class LogUtil {
    /**
     * Maps each tag to whether it may log; tags that are absent, false or null all stay silent.
     */
    private static ArrayMap<String, Boolean> mKey = new ArrayMap<>();
    private static boolean isClosed = false;
    public static void i(String FLAG, String msg) {
        // get() returns a Boolean that is null for an unregistered tag, so only a registered true
        // value produces output.
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.i(FLAG, msg);
        }
    }

    public static void e(String FLAG, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.e(FLAG, msg);
        }
    }

    public static void i(String FLAG, String key, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.i(FLAG, key + " : " + msg);
        }
    }

    public static void d(String FLAG, String key, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.d(FLAG, key + " : " + msg);
        }
    }

    public static void e(String FLAG, String key, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.e(FLAG, key + " : " + msg);
        }
    }

    public static void w(String FLAG, String key, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.w(FLAG, key + " : " + msg);
        }
    }

    public static void v(String FLAG, String key, String msg) {
        if(!isClosed && Boolean.TRUE.equals(mKey.get(FLAG))){
            Log.v(FLAG, key + " : " + msg);
        }
    }

    /**
     * A repeat call for the same tag replaces its earlier value.
     */
    public static void addLogKey(String key, Boolean bool){
        mKey.put(key, bool);
    }

    public static void removeLogKey(String key){
        mKey.remove(key);
    }

    /**
     * Checked before the tag lookup in every log method; reopening brings back each tag's earlier
     * setting.
     */
    public static void setIsClosed(boolean isClosed){
        LogUtil.isClosed = isClosed;
    }
}
