/*
 * Converts between byte arrays and uppercase hex strings, two digits per byte, and reads a
 * TextView's text by view id, for the screen tests' frame and view checks.
 */
package com.telrizo.controlmoduel.model;

import android.app.Activity;
import android.widget.TextView;

/** Hex frames and view texts, shared by the device screen tests. */
public final class Frames {
    private Frames() {
    }

    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    public static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        // An odd-length string drops its last digit.
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
