/*
 * Callbacks raised by a vertical equalizer seek bar: progress changes, a band's current and next
 * progress for redrawing a curve, touch down and up with coordinates, a switch to the custom
 * preset, an index once inflation finishes, and an open notice.
 */
package com.telrizo.controlmoduel.model.btr3.eq.listener;

import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

public interface BEqVerticalSeekBarListener {
    void notifyEqBezierChart(BEQVerticalSeekBar verticalSeekBar, int position, float curPro, float nextPro);

    void onProgressChange(BEQVerticalSeekBar verticalSeekBar, float pro);

    void noitfyChangeToCustom();

    void onActionUp(BEQVerticalSeekBar verticalSeekBar, float x, float y);

    void onFinishFlate(final int index);

    void notifyOpen();

    void onActionDown(BEQVerticalSeekBar verticalSeekBar);
}
