/*
 * Callbacks that the audio model posts through its handler: a slider progress fraction and display
 * text for DAC gain, headphone volume and tone volume, plus a signed balance and a filter index.
 */
package com.telrizo.controlmoduel.model.lcbt1.listener;

import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;

public interface Lcbt1AudioListener extends Btr5Listener {
    void onUpdateDacGainSliderProgress(float progress);

    void onUpdateDacGainText(String dacGain);

    void onUpdateDacBalance(int progress);

    void onUpdateDacFilter(int filterIndex);

    void onUpdateHpVolSliderProgress(float progress);

    void onUpdateHpVolText(String hpVol);

    void onUpdateToneVolSliderProgress(float progress);

    void onUpdateToneVolText(String toneVol);

}
