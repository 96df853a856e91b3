/*
 * Callback by which Btr3kFilterModel reports the device's selected filter index to the UI.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.listener;

public interface Btr3kFilterListener extends Btr3kListener {
    void onUpdateFilterSelection(int position);
}
