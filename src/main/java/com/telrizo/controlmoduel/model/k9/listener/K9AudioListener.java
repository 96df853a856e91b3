/*
 * Audio-page callbacks for DAC gain, filter and balance, the simultaneous setting and the input
 * source, on top of the shared base callbacks.
 */
package com.telrizo.controlmoduel.model.k9.listener;

public interface K9AudioListener extends K9BaseListener {
    void onUpdateDacGainProgress(float progress);

    void onUpdateDacGainText(String gainText);

    void onUpdateDacFilter(int filter);

    void onUpdateDacBalance(int value);

    void onUpdateSimultaneously(boolean enable);

    void onUpdateInputSource(int source);
}
