/*
 * Signals bracketing a model's query pass, which every screen listener extends.
 */
package com.telrizo.controlmoduel.model.btr5control.listener;

public interface Btr5Listener {

    void onStartQuery();

    void onEndQuery();

}
