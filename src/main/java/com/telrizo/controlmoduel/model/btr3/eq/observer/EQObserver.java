/*
 * Pushes equalizer state to observers: one band's progress by position, a new stored value object,
 * whether the custom preset is active, and on/off state.
 */
package com.telrizo.controlmoduel.model.btr3.eq.observer;

import com.telrizo.control.db.bean.BtrEqualizerValue;

public interface EQObserver {

    void notifyProgressChange(int position, float pro);

    void notifyPostionChange(BtrEqualizerValue btrEqualizerValue);

    void notifyIsCustome(boolean isCurCustome);

    void notifyisOpen(boolean isOpen);
}
