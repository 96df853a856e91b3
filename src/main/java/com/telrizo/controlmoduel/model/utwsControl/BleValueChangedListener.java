/*
 * Receives a changed value as a raw byte array.
 */
package com.telrizo.controlmoduel.model.utwsControl;

public interface BleValueChangedListener {
    void onValueChanged(byte[] value);
}
