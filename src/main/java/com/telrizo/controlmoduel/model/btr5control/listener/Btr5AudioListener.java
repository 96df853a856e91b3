/*
 * Callbacks through which Btr5AudioModel pushes parsed device replies to an audio screen. Slider
 * callbacks receive a fraction of the maximum (level/60, or level/36 for tone). Text callbacks
 * receive display strings, and int callbacks receive indexes or a signed balance.
 */
package com.telrizo.controlmoduel.model.btr5control.listener;

public interface Btr5AudioListener extends Btr5Listener{
    void onUpdateHpVolText(String value);
    void onUpdateHpVolSliderProgress(float value);
    void onUpdateToneVolText(String value);
    void onUpdateToneVolSliderProgress(float value);
    void onUpdateThdcomsValue(int i);
    void onUpdateThdcomEnable(boolean enable);
    void onUpdateThdcomtValue(int i);
    void onUpdateDriveClk(int i);
    void onUpdateRangeText(String value);
    void onUpdatePowerText(String value);
    void onUpdatePressureText(String value);
    void onUpdateDacGainText(String value);
    void onUpdateDacGainSliderProgress(float value);
    void onUpdateDacBalance(int value);
}
