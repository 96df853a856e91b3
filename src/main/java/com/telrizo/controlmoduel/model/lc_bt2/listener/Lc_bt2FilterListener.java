/*
 * Receives the filter index parsed from the hex reply to read 1041.
 */
package com.telrizo.controlmoduel.model.lc_bt2.listener;

public interface Lc_bt2FilterListener extends Lc_bt2Listener {
    void onUpdateFilterSelection(int currentFilter);
}
