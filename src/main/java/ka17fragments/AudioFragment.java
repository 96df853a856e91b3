/*
 * Shows a 0..120 volume slider and its number, and sends the slider's position when it is
 * released. The slider is set from byte 3 of the DAC state whenever the controller reports an
 * update. initViews wires the listeners before refresh, which binds the controller to the current
 * USB HID device and asks it for fresh state.
 */
package ka17fragments;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;

import device.DeviceController;
import fragments.BaseFragment;

/**
 * Audio tab of the KA-line dongles: the volume (0..120) the DAC state report carries in byte 3, as
 * the KA3's audio tab reads it; a released slider sends the volume report.
 */
public class AudioFragment extends BaseFragment {
    public TextView volumeText;
    public SeekBar volumeBar;
    public final DeviceController model = new DeviceController();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_audio;
    }

    @Override
    public void initViews(View view) {
        volumeText = (TextView) view.findViewById(R.id.tv_volume_value);
        volumeBar = (SeekBar) view.findViewById(R.id.sb_volume);
        volumeBar.setMax(120);
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs for changes made in code, so the number follows values taken from
                // the DAC state.
                volumeText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                model.setVolume(seekBar.getProgress());
            }
        });
        model.onUpdate = () -> {
            // setProgress calls onProgressChanged but not onStopTrackingTouch, so a device update
            // refreshes the number without sending the volume back.
            if (model.dacState != null) volumeBar.setProgress(model.dacState[3] & 0xFF);
        };
        refresh();
    }

    @Override
    public void refresh() {
        // The device is looked up again on every refresh rather than kept from initViews.
        model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
        model.refresh();
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_audio;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
