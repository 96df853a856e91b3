/*
 * Callbacks that bracket a device query; Ka3StateModel posts onStartQuery before reading and
 * onEndQuery after.
 */
package com.telrizo.controlmoduel.model.ka3.listener;

public interface Ka3BaseListener {
    void onStartQuery();
    void onEndQuery();
}
