/*
 * Shows the model's firmware version, sample rate and volume, and sends the volume the user picks
 * back through the model. initViews must run before onUpdate, since onUpdate writes into the views
 * it finds. onUpdate only reads the model's fields: the version as text, the sample code looked up
 * in the KA3 map, and the volume from the DAC state report.
 */
package q11fragment;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.ka3.model.Ka3StateModel;

import control.ControlFragment2;

/**
 * State tab of the USB DACs: firmware version, sample rate (as the KA3's state tab names it) and the
 * volume (0..120) the DAC state report carries in byte 3, as the audio tabs read it.
 */
public class Q11StateFragment extends ControlFragment2 {
    public TextView versionText;
    public TextView sampleText;
    public SeekBar volumeBar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_usb_state;
    }

    @Override
    public void initViews(View view) {
        versionText = (TextView) view.findViewById(R.id.tv_version);
        sampleText = (TextView) view.findViewById(R.id.tv_sample);
        volumeBar = (SeekBar) view.findViewById(R.id.sb_volume);
        // The bar's maximum of 120 lets the report byte be shown as progress unscaled.
        volumeBar.setMax(120);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the release sends a value, and onProgressChanged does nothing, so a drag
                // sends one command rather than one per step.
                model.setVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onUpdate() {
        versionText.setText(model.version);
        // A sample code missing from the map shows empty text.
        sampleText.setText(Ka3StateModel.SAMPLE_MAP.getOrDefault(model.sampleCode, ""));
        // Skipped while no state report has arrived; & 0xFF reads the byte unsigned, so 0x50 shows
        // as 80.
        if (model.dacState != null) volumeBar.setProgress(model.dacState[3] & 0xFF);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_state);
    }

    @Override
    public int getBottomIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
