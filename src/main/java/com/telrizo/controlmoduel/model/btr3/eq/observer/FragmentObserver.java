/*
 * Contract between equalizer seek bars and their fragment. It mirrors the seek-bar listener's
 * progress, curve and touch callbacks, but here the change to custom returns a boolean. It also
 * adds a query for custom use, an activity-created hook taking the old position, and a visibility
 * notice with a type and open state.
 */
package com.telrizo.controlmoduel.model.btr3.eq.observer;

import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

public interface FragmentObserver {

    void notifyEqBezierChart(BEQVerticalSeekBar verticalSeekBar, int position, float curPro, float nextPro);

    void onProgressChange(BEQVerticalSeekBar verticalSeekBar, float pro);

    boolean isCurUseCustome();

    void onActivityCreate(int oldPostion);

    boolean noitfyChangeToCustom();

    void notifyFmVisiable(final int type, boolean isOpen);

    void onActionDown(BEQVerticalSeekBar verticalSeekBar);

    void onActionUp(BEQVerticalSeekBar verticalSeekBar, float x, float y);
}
