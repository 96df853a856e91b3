/*
 * Holds a compile-time flag that keeps debug mode off.
 */
package com.telrizo.controlmoduel;

public class DebugUtil {
    /**
     * 是否允许调试模式
     */
    public static final boolean DEBUG = false;

}
