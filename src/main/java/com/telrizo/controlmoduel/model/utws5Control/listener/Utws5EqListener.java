/*
 * Callbacks reporting the EQ on/off state, the active preset and each band's gain.
 */
package com.telrizo.controlmoduel.model.utws5Control.listener;

public interface Utws5EqListener extends Utws5BaseListener {
    void onUpdateEqEnable(boolean isEnable);
    void onUpdateEqPreset(int preset);
    void onUpdateEqGain(int band,float value);
}
