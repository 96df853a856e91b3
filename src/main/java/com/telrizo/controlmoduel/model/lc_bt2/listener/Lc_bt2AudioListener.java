/*
 * Callbacks for the audio page: DAC gain, tone volume and call volume each arrive as a slider
 * fraction of their maximum plus text, balance arrives as a signed value, and power, pressure and
 * range arrive as preformatted strings.
 */
package com.telrizo.controlmoduel.model.lc_bt2.listener;

public interface Lc_bt2AudioListener extends Lc_bt2Listener {
    void onUpdateDacGainSliderProgress(float progress);

    void onUpdateDacGainText(String gain);


    void onUpdateDriveClk(int type);

    void onUpdateToneVolText(String gain);

    void onUpdateToneVolSliderProgress(float progress);

    void onUpdateHpVolText(String gain);

    void onUpdateHpVolSliderProgress(float progress);

    void onUpdateDacBalance(int progress);

    void onUpdatePowerText(String power);

    void onUpdatePressureText(String pressure);

    void onUpdateRangeText(String range);

    void onUpdateThdcomtValue(int value);

    void onUpdateThdcomsValue(int value);

    void onUpdateThdcomEnable(boolean enable);
}
