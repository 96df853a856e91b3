/*
 * Receives the filter index, one less than the value the device reports.
 */
package com.telrizo.controlmoduel.model.q5sController.listener;

public interface Q5sFilterListener extends Q5sListener {
    void onUpdateFilterIndex(int filterIndex);
}
