package eqcontrol;

import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

/** The EQ page behind a five-band slider page: told of every slider touch and asked for its state. */
public interface EqControlListener {
    boolean isCustom();

    void loadEq(int page);

    void onStartTouch();

    void onStopTouch();

    void onProgressChanged(BEQVerticalSeekBar seekBar, float progress);

    void onProgressMoved(BEQVerticalSeekBar seekBar, int position, float value, float originY);

    void onProgressSet(BEQVerticalSeekBar seekBar);
}
