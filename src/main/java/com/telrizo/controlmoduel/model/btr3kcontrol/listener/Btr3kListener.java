/*
 * Base callbacks that bracket a model's batch of state queries, one at its start and one at its
 * end.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.listener;

public interface Btr3kListener {
    void onStartQuery();

    void onEndQuery();
}
