package ka11fragment;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import com.telrizo.controlmoduel.R;

import control.ControlFragment2;

/** Audio tab of KA11/KA13: channel balance, 0 = left only, 20 = centre, 40 = right only. */
public class AudioFragment extends ControlFragment2 {
    public SeekBar balanceBar;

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
                model.setBalance(Math.max(0, 20 - p), Math.max(0, p - 20));
            }
        });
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
