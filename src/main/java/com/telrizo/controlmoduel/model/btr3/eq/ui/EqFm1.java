/*
 * Page of five EQ band seek bars that caches each value the EQ page sends and forwards each touch
 * back to it. The notify methods store state in pendingValue, open and custom before touching the
 * bars, because the bars array holds nulls until onCreateView; onCreateView then binds the bars
 * and replays that state, so calls made before the view exists are not lost. getLayout, getBarIds
 * and bandValues are the only points EqFm2 overrides, so the same code drives the second five
 * bands.
 */
package com.telrizo.controlmoduel.model.btr3.eq.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.eq.observer.EQObserver;
import com.telrizo.controlmoduel.model.btr3.eq.observer.FragmentObserver;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

import seekbar.BeqSeekBarListener;

/**
 * First page of the 10-band EQ: the seek bars of bands 1 to 5 (31 Hz to 500 Hz). The EQ page tells
 * it the preset values, the custom mode and the on/off state.
 */
public class EqFm1 extends Fragment implements EQObserver {
    public static final int[] BAR_IDS = {R.id.mEqVerticalSeekBar_1, R.id.mEqVerticalSeekBar_2,
            R.id.mEqVerticalSeekBar_3, R.id.mEqVerticalSeekBar_4, R.id.mEqVerticalSeekBar_5};
    /**
     * Filled by onCreateView; its length of 5 must match the id list and the bandValues array,
     * which are indexed in step with it.
     */
    public final BEQVerticalSeekBar[] bars = new BEQVerticalSeekBar[5];
    public FragmentObserver mFragmentObserser;
    public BtrEqualizerValue pendingValue;
    /**
     * open starts true so the bars draw as on until the EQ page says otherwise.
     */
    public boolean open = true, custom;

    /** Hands the seek bars' touches to the EQ page (the chart, the custom preset, the device). */
    public final BeqSeekBarListener barListener = new BeqSeekBarListener() {
        @Override
        public void onStartTouch() {
        }

        @Override
        public void onStopTouch(BEQVerticalSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(BEQVerticalSeekBar seekBar, float progress) {
            // Each forward checks the observer, since a bar can be touched before
            // setmFragmentObserser is called.
            if (mFragmentObserser != null) mFragmentObserser.onProgressChange(seekBar, progress);
        }

        @Override
        public void onProgressMoved(BEQVerticalSeekBar seekBar, int direction, float ratio, float progress) {
            if (mFragmentObserser != null) mFragmentObserser.notifyEqBezierChart(seekBar, direction, ratio, progress);
        }

        @Override
        public void onProgressSet(BEQVerticalSeekBar seekBar, float curY, float progress) {
            if (mFragmentObserser != null) mFragmentObserser.onActionUp(seekBar, curY, progress);
        }

        @Override
        public void onCancel() {
            if (open && mFragmentObserser != null) mFragmentObserser.noitfyChangeToCustom();   // with the EQ off a band touch changes nothing
        }
    };

    public void setmFragmentObserser(FragmentObserver observer) {
        mFragmentObserser = observer;
    }

    public int getLayout() {
        return R.layout.fragment_eq1_btr;
    }

    public int[] getBarIds() {
        return BAR_IDS;
    }

    /** Values of this page's bands, in bar order. */
    public Float[] bandValues(BtrEqualizerValue v) {
        return new Float[]{v.getV31(), v.getV62(), v.getV125(), v.getV250(), v.getV500()};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        for (int i = 0; i < bars.length; i++) {
            bars[i] = view.findViewById(getBarIds()[i]);
            bars[i].setSeekBarListener(barListener);
        }
        // Replays the cached state onto the new bars; the observer hears onActivityCreate with 0
        // only after that is done.
        if (pendingValue != null) notifyPostionChange(pendingValue);
        notifyisOpen(open);
        notifyIsCustome(custom);
        if (mFragmentObserser != null) mFragmentObserser.onActivityCreate(0);
        return view;
    }

    @Override
    public void notifyProgressChange(int position, float pro) {
        // position indexes this page's own bars, 0 to 4; anything else, or a call before the view
        // exists, is dropped.
        if (position >= 0 && position < bars.length && bars[position] != null) bars[position].setProgress(pro);
    }

    @Override
    public void notifyPostionChange(BtrEqualizerValue value) {
        // Cached first so a value sent before onCreateView still reaches the bars later; a null
        // band value leaves that bar where it is.
        pendingValue = value;
        Float[] values = bandValues(value);
        for (int i = 0; i < bars.length; i++) {
            if (bars[i] != null && values[i] != null) bars[i].setProgress(values[i]);
        }
    }

    @Override
    public void notifyIsCustome(boolean isCurCustome) {
        custom = isCurCustome;
        for (BEQVerticalSeekBar bar : bars) if (bar != null) bar.setCustome(isCurCustome);
    }

    @Override
    public void notifyisOpen(boolean isOpen) {
        open = isOpen;
        for (BEQVerticalSeekBar bar : bars) {
            if (bar != null) {
                bar.open = isOpen;
                // Redraws so the bar shows the new on/off state at once.
                bar.invalidate();
            }
        }
    }
}
