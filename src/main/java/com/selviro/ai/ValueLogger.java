/*
 * Logs a label with an int appended: ("mode ", 2) logs "mode 2".
 */
package com.selviro.ai;

import app.log.Logger2;

public abstract class ValueLogger {
    public static void logWithValue(String str, int i, String tag) {
        Logger2.info(tag, str + i);
    }
}
