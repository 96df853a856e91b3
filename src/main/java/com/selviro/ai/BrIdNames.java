/*
 * Lookup table from data-binding variable ids to their names, read by convertBrIdToString.
 */
package com.selviro.ai;

import android.util.SparseArray;

public abstract class BrIdNames {

    public static final SparseArray<String> brNames = new SparseArray<>(2);

    static {
        brNames.put(0, "_all");
        brNames.put(1, "deviceInfo");
    }
}
