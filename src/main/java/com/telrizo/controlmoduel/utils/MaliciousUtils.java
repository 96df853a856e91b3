/*
 * Screens out rapid repeat clicks using one shared lastClickTime. A call inside the window returns
 * true and leaves the time alone; otherwise it records now and returns false. All three checks and
 * resetLastClickTime share this timestamp, so a pass through one restarts the window for the
 * others. The first check passes, because lastClickTime starts at 0.
 */
package com.telrizo.controlmoduel.utils;

import android.util.Log;

/**
 * 滤除恶意的快速重复点击
 */

public class MaliciousUtils {
    private static final String TAG = MaliciousUtils.class.getSimpleName();
    private static final boolean LOG = false;
    private static long lastClickTime;

    /**
     * 将上次点击时间重置为当前时间
     */
    public static void resetLastClickTime(){
        // Any check made right after this falls inside its window and returns true.
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * 滤除恶意的快速重复点击按键动作，防止重复创建多条相同事件的动作
     *
     * @return 距上次点击不足800毫秒时返回true
     */
    public static synchronized boolean isMaliciousClick() {
        long clickTime = System.currentTimeMillis();
        if (LOG)
            Log.i(TAG, "按键间隔=" + (clickTime - lastClickTime));
        // A rejected click does not move lastClickTime, so gaps are measured from the last
        // accepted click. With clicks at 0, 500 and 900 ms, the one at 500 is rejected and the one
        // at 900 passes.
        if ((clickTime - lastClickTime) < 800) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    /**
     * Works like isMaliciousClick() with the window given in milliseconds.
     */
    public static synchronized boolean isMaliciousClick(int time) {
        long clickTime = System.currentTimeMillis();
        if (LOG)
            Log.i(TAG, "按键间隔=" + (clickTime - lastClickTime));
        if ((clickTime - lastClickTime) < time) {
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }

    public static synchronized boolean isMaliciousPlayClick() {
        long clickTime = System.currentTimeMillis();
        if (LOG)
            Log.i(TAG, "按键间隔=" + (clickTime - lastClickTime));
        if ((clickTime - lastClickTime) < 500) {
            try {
                // Sleeps on the calling thread while holding the class lock, so the other
                // synchronized checks wait those 10 ms as well.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }
        lastClickTime = clickTime;
        return false;
    }
}
