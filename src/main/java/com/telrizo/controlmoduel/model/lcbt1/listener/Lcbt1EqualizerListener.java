/*
 * Callbacks from the equalizer model: the enable switch, the five band gains, the pre value, and
 * start and end markers around a band query.
 */
package com.telrizo.controlmoduel.model.lcbt1.listener;

import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;

public interface Lcbt1EqualizerListener extends Btr5Listener {
    void onEqEnable(boolean isOn);

    void onEqCustomReceive(int[] gains);

    void onEqPreValue(int value);

    void onQueryEqGroupStart();

    void onQueryEqGroupEnd();

}
