/*
 * Hooks fired around a model's query run, extended by the audio, EQ and state listeners.
 */
package com.telrizo.controlmoduel.model.utwsControl.listener;

public interface UtwsBaseListener {

    void onStartQuery();

    void onEndQuery();

}
