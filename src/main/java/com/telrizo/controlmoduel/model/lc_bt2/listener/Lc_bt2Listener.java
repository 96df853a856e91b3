/*
 * Shared callbacks marking the start and end of a model's query sequence.
 */
package com.telrizo.controlmoduel.model.lc_bt2.listener;

public interface Lc_bt2Listener {
    void onStartQuery();

    void onEndQuery();
}
