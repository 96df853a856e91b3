/*
 * Single callback fired after each decode-state reply is handled.
 */
package com.telrizo.controlmoduel.model.q5sController.listener;

public interface Q5sDecodeListener extends Q5sListener {
    void onUpdateDecodeSelection();
}
