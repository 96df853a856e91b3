/*
 * Receives the EQ value UtwsEqModel parses from 0x23 notifications.
 */
package com.telrizo.controlmoduel.model.utwsControl.listener;

public interface UtwsEqListener extends UtwsBaseListener {
    void onEqValueChanged(int eqValue);
}
