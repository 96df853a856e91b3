/*
 * Shows five vertical EQ sliders with a text label under each, and passes slider touches on to an
 * EQ page. Every slider shares seekBarListener, which forwards to eqListener. setmFragmentObserser
 * builds eqListener as an adapter onto a FragmentObserver. Calls that arrive before onCreateView
 * are stored in eqData and open and flagged with pendingEqData or pendingOpen, and onResume
 * applies them. viewCreated decides whether setters touch the sliders directly or only store
 * state.
 */
package com.telrizo.controlmoduel.model.utwsControl.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.btr3.eq.observer.FragmentObserver;
import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

import com.telrizo.controlmoduel.model.utwsControl.bean.UtwsEqValue;

import seekbar.BeqSeekBarListener;

import eqcontrol.EqControlListener;

public class UtwsEqControlFragment extends Fragment {

    /**
     * The five sliders are bound in onCreateView and stay null before it. onDestroy sets them back
     * to null.
     */
    public BEQVerticalSeekBar bandSlider1;
    public BEQVerticalSeekBar bandSlider2;
    public BEQVerticalSeekBar bandSlider3;
    public BEQVerticalSeekBar bandSlider4;
    public BEQVerticalSeekBar bandSlider5;

    /**
     * The labels change only through setEqData, and only once the view exists.
     */
    public TextView bandLabel1;
    public TextView bandLabel2;
    public TextView bandLabel3;
    public TextView bandLabel4;
    public TextView bandLabel5;
    /**
     * eqListener stays null until setmFragmentObserser runs and again after onDestroy, so every
     * forwarding call checks it first.
     */
    public EqControlListener eqListener;
    /**
     * eqData holds the latest preset, even one that arrives before the view, so that onResume can
     * apply its values later.
     */
    public UtwsEqValue eqData;
    /**
     * The one listener attached to all five sliders, so a callback tells the bands apart only by
     * the seekBar it receives.
     */
    public BeqSeekBarListener seekBarListener = new BeqSeekBarListener() {
        @Override
        public void onStartTouch() {
            if (eqListener != null) {
                eqListener.onStartTouch();
            }
        }

        @Override
        public void onStopTouch(BEQVerticalSeekBar seekBar) {
            if (eqListener != null) {
                eqListener.onStopTouch();
            }
        }

        @Override
        public void onProgressChanged(BEQVerticalSeekBar seekBar, float progress) {
            if (eqListener != null) {
                eqListener.onProgressChanged(seekBar, progress);
            }
        }

        @Override
        public void onProgressMoved(BEQVerticalSeekBar seekBar, int position, float value, float originY) {
            if (eqListener != null) {
                eqListener.onProgressMoved(seekBar, position, value, originY);
            }
        }

        @Override
        public void onProgressSet(BEQVerticalSeekBar seekBar, float order, float gain) {
            // order and gain are dropped here; the adapter built in setmFragmentObserser reads the
            // slider's own progress instead.
            if (eqListener != null) {
                eqListener.onProgressSet(seekBar);
            }
        }

        // Cancelled touches are not forwarded.
        @Override
        public void onCancel() {

        }
    };
    /**
     * viewCreated becomes true in onCreateView and nothing here resets it.
     */
    public boolean viewCreated = false;
    /**
     * pendingEqData is set when setEqData runs before the view exists, and onResume clears it only
     * once eqData is non-null.
     */
    public boolean pendingEqData = false;
    /**
     * pendingOpen and open together carry a setSeekBarsOpen call made before the view exists
     * through to onResume.
     */
    public boolean pendingOpen = false;
    public boolean open = false;

    /** The EQ page shows another preset. */
    public final void notifyPostionChange(UtwsEqValue value) {
        setEqData(value);
    }

    /** The EQ page switched EQ on or off. */
    public final void notifyisOpen(boolean isOpen) {
        setSeekBarsOpen(isOpen);
    }

    /** The EQ page entered or left the custom preset. */
    public final void notifyIsCustome(boolean isCustom) {
        // setCustomEnabled drops calls made before the view exists, so until the first call after
        // that, the custom state comes only from onActivityCreated.
        setCustomEnabled(isCustom);
    }

    /** An EQ page that takes the sliders' moves as a FragmentObserver. */
    public final void setmFragmentObserser(FragmentObserver observer) {
        // Each call replaces eqListener and captures the given observer. Touch start and stop are
        // swallowed, and loadEq(page) becomes observer.onActivityCreate(page).
        eqListener = new EqControlListener() {
            @Override
            public boolean isCustom() {
                return observer.isCurUseCustome();
            }

            @Override
            public void loadEq(int page) {
                observer.onActivityCreate(page);
            }

            @Override
            public void onStartTouch() {
            }

            @Override
            public void onStopTouch() {
            }

            @Override
            public void onProgressChanged(BEQVerticalSeekBar seekBar, float progress) {
                observer.onProgressChange(seekBar, progress);
            }

            @Override
            public void onProgressMoved(BEQVerticalSeekBar seekBar, int position, float value, float originY) {
                observer.notifyEqBezierChart(seekBar, position, value, originY);
            }

            @Override
            public void onProgressSet(BEQVerticalSeekBar seekBar) {
                // When a slider is released, the observer gets a fixed 0 and that slider's current
                // progress.
                observer.onActionUp(seekBar, 0, seekBar.progress);
            }
        };
    }

    public final void setEqData(UtwsEqValue eqData) {
        // The value is stored first so that the branch without a view still has it for onResume.
        this.eqData = eqData;
        if (viewCreated){
            // Any exception is caught and printed, so a failure partway leaves the later labels
            // and sliders as they were.
            try {
                bandLabel1.setText(eqData.label1);
                bandLabel2.setText(eqData.label2);
                bandLabel3.setText(eqData.label3);
                bandLabel4.setText(eqData.label4);
                bandLabel5.setText(eqData.label5);
                bandSlider1.setProgress(eqData.value1);
                bandSlider2.setProgress(eqData.value2);
                bandSlider3.setProgress(eqData.value3);
                bandSlider4.setProgress(eqData.value4);
                bandSlider5.setProgress(eqData.value5);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // Only the flag is set here, and onResume later reapplies just the five values, not
            // the labels.
            pendingEqData = true;
        }
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This callback runs after onCreateView, so viewCreated is normally true. The sliders take
        // the custom state from the listener, and then page 0 is loaded. With no listener nothing
        // happens.
        if (eqListener != null) {
            boolean custom = eqListener.isCustom();
            if (viewCreated) {
                bandSlider1.setCustome(custom);
                bandSlider2.setCustome(custom);
                bandSlider3.setCustome(custom);
                bandSlider4.setCustome(custom);
                bandSlider5.setCustome(custom);
            }
            eqListener.loadEq(0);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout params have no parent to
        // apply against.
        View view = inflater.inflate(R.layout.fragment_eq1_btr,null);
        bandLabel1=view.findViewById(R.id.tv_1);
        bandLabel2=view.findViewById(R.id.tv_2);
        bandLabel3=view.findViewById(R.id.tv_3);
        bandLabel4=view.findViewById(R.id.tv_4);
        bandLabel5=view.findViewById(R.id.tv_5);
        bandSlider1=view.findViewById(R.id.mEqVerticalSeekBar_1);
        bandSlider2=view.findViewById(R.id.mEqVerticalSeekBar_2);
        bandSlider3=view.findViewById(R.id.mEqVerticalSeekBar_3);
        bandSlider4=view.findViewById(R.id.mEqVerticalSeekBar_4);
        bandSlider5=view.findViewById(R.id.mEqVerticalSeekBar_5);
        bandSlider1.setSeekBarListener(seekBarListener);
        bandSlider2.setSeekBarListener(seekBarListener);
        bandSlider3.setSeekBarListener(seekBarListener);
        bandSlider4.setSeekBarListener(seekBarListener);
        bandSlider5.setSeekBarListener(seekBarListener);
        // From this point setEqData, setSeekBarsOpen and setCustomEnabled update the sliders
        // directly instead of storing state.
        viewCreated = true;
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each slider is released and its reference cleared. eqData and the flags are kept.
        if (bandSlider1 != null) {
            bandSlider1.release();
            bandSlider1 = null;
        }
        if (bandSlider2 != null) {
            bandSlider2.release();
            bandSlider2 = null;
        }
        if (bandSlider3 != null) {
            bandSlider3.release();
            bandSlider3 = null;
        }
        if (bandSlider4 != null) {
            bandSlider4.release();
            bandSlider4 = null;
        }
        if (bandSlider5 != null) {
            bandSlider5.release();
            bandSlider5 = null;
        }
        eqListener = null;
        seekBarListener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A stored open state is applied once and then cleared, so later resumes do not apply it
        // again.
        if (pendingOpen){
            bandSlider1.setOpen(open);
            bandSlider2.setOpen(open);
            bandSlider3.setOpen(open);
            bandSlider4.setOpen(open);
            bandSlider5.setOpen(open);
            pendingOpen = false;
        }
        // If pendingEqData is set but eqData is null, the flag stays set for the next resume.
        if (pendingEqData && eqData != null){
            try {
                bandSlider1.setProgress(eqData.value1);
                bandSlider2.setProgress(eqData.value2);
                bandSlider3.setProgress(eqData.value3);
                bandSlider4.setProgress(eqData.value4);
                bandSlider5.setProgress(eqData.value5);
            }catch (Exception e){
                e.printStackTrace();
            }
            pendingEqData = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * Applies the custom state to all five sliders, and does nothing before the view exists.
     */
    public final void setCustomEnabled(boolean b) {
        if (viewCreated) {
            bandSlider1.setCustome(b);
            bandSlider2.setCustome(b);
            bandSlider3.setCustome(b);
            bandSlider4.setCustome(b);
            bandSlider5.setCustome(b);
        }
    }

    public final void setSeekBarsOpen(boolean open) {
        if (viewCreated) {
            // open is assigned inside the try, so it is already updated even if a slider call then
            // throws.
            try {
                this.open = open;
                bandSlider1.setOpen(open);
                bandSlider2.setOpen(open);
                bandSlider3.setOpen(open);
                bandSlider4.setOpen(open);
                bandSlider5.setOpen(open);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Before the view exists, the flag is stored and the request is flagged here; onResume
            // applies the stored flag.
            this.open = open;
            this.pendingOpen = true;
        }
    }
}
