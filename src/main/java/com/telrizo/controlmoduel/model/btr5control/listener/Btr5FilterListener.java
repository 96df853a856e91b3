/*
 * Receives the filter value parsed as hex from each current-filter reply.
 */
package com.telrizo.controlmoduel.model.btr5control.listener;

public interface Btr5FilterListener extends Btr5Listener{
    void onUpdateFilterSelection(int value);
}
