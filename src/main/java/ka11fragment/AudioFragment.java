/*
 * Builds an audio tab with a 0..40 balance slider centred at 20, which sends two balance values
 * through the inherited model when released. It also has a filter row that is shown only when a
 * subclass returns a filter screen.
 */
package ka11fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.telrizo.controlmoduel.R;

import control.ControlFragment2;

/**
 * Audio tab of KA11/KA13: channel balance, 0 = left only, 20 = centre, 40 = right only. The filter row
 * opens the screen's filter page (filterScreen, none on the KA11) with the filter the DAC state
 * report carries in byte 5.
 */
public class AudioFragment extends ControlFragment2 {
    public SeekBar balanceBar;

    /**
     * Subclasses return their filter activity class here; null hides the filter row.
     */
    public Class<?> filterScreen() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usb_audio;
    }

    @Override
    public void initViews(View view) {
        balanceBar = (SeekBar) view.findViewById(R.id.sb_balance);
        balanceBar.setMax(40);
        balanceBar.setProgress(20);
        balanceBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int p = seekBar.getProgress();
                // At most one of the two values is nonzero: progress 15 sends (5, 0), 27 sends (0,
                // 7), and 20 sends (0, 0).
                model.setBalance(Math.max(0, 20 - p), Math.max(0, p - 20));
            }
        });
        View filter = view.findViewById(R.id.rl_filter);
        filter.setVisibility(filterScreen() == null ? View.GONE : View.VISIBLE);
        // The "value" extra is byte 5 of the last DAC state read unsigned, or -1 before any state
        // has arrived; a GONE row takes no clicks, so filterScreen() is not null here.
        filter.setOnClickListener(v -> startActivity(new Intent(getContext(), filterScreen())
                .putExtra("value", model.dacState == null ? -1 : model.dacState[5] & 0xFF)));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_audio);
    }

    @Override
    public int getBottomIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
