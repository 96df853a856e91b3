/*
 * Callbacks through which Btr3kAudioModel pushes DAC gain, tone and headphone volume, channel
 * balance, and the computed power, pressure and voltage-range texts to the UI. Slider progress
 * values are fractions of the model's maximum step.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.listener;

public interface Btr3kAudioListener extends Btr3kListener {

    void onUpdateDacGainSliderProgress(float progress);

    void onUpdateDacGainText(String text);

    void onUpdateToneVolSliderProgress(float progress);

    void onUpdateToneVolText(String text);

    void onUpdateHpVolSliderProgress(float progress);

    void onUpdateHpVolText(String text);

    void onUpdateDacBalance(int progress);

    void onUpdatePowerText(String power);

    void onUpdatePressureText(String pressure);

    void onUpdateRangeText(String ranger);

    void onUpdateThdcomtValue(int thdcomtValue);

    void onUpdateThdcomEnable(boolean thdcomEnable);

    void onUpdateThdcomsValue(int thdcomsValue);

    void onUpdateDriveClk(int driveClk);

}
