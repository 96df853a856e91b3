package dialog;

import android.view.View;

import com.telrizo.fiioeq.peq.ui.SinglePeqBaseActivity;

import model.EqBand;
import preset.EqPresets;

/**
 * Confirm button of the PEQ reset dialog (kind 10): the selected band goes back to its flat
 * default (octave frequency, 0 dB, Q 0.71, peak), the views follow and the band is committed.
 */
public class ConfirmClickListener implements View.OnClickListener {
    public final int kind;
    public final SinglePeqBaseActivity activity;

    public ConfirmClickListener(int kind, SinglePeqBaseActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SinglePeqBaseActivity a = activity;
        a.resetDialog.dismiss();
        EqBand band = a.model.bands.get(a.selectedIndex);
        band.frequency = EqPresets.FREQUENCIES[a.selectedIndex % EqPresets.FREQUENCIES.length];
        band.gain = 0;
        band.q = 0.71f;
        band.filterType = 0;
        a.titleText.setText(String.valueOf(band.frequency));
        a.frequencyEdit.setText(String.valueOf(band.frequency));
        a.gainEdit.setText(String.valueOf(band.gain));
        a.qEdit.setText(String.valueOf(band.q));
        a.gainSeekBar.setProgress(120);
        a.qSeekBar.setProgress((int) calc.FragmentTransitionHelper.toProgress(0.25, Math.log(band.q), 1000));
        a.filterSpinner.setSelection(0);
        a.bandAdapter.notifyItemChanged(a.selectedIndex);
        a.curveChart.updateBand(band);
        a.notifyChanged();
    }
}
