/*
 * Start and end notifications that bracket each batch of device queries.
 */
package com.telrizo.controlmoduel.model.utws5Control.listener;

public interface Utws5BaseListener {
    void onStartQuery();
    void onEndQuery();
}
