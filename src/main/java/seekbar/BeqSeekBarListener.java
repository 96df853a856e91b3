package seekbar;

import com.telrizo.controlmoduel.model.btr3.eq.view.BEQVerticalSeekBar;

/**
 * Touch callbacks of a BEQVerticalSeekBar: the thumb was touched, a drag moved the gain, the drag
 * ended, or the touch was refused because the EQ is closed or not in custom mode.
 */
public interface BeqSeekBarListener {
    void onStartTouch();

    void onStopTouch(BEQVerticalSeekBar seekBar);

    void onProgressChanged(BEQVerticalSeekBar seekBar, float progress);

    /** direction and ratio are those calculateProgressByCurY worked out for the move. */
    void onProgressMoved(BEQVerticalSeekBar seekBar, int direction, float ratio, float progress);

    /** The drag ended at curY with the final progress. */
    void onProgressSet(BEQVerticalSeekBar seekBar, float curY, float progress);

    void onCancel();
}
