package equalizer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.ServiceActivity;
import com.telrizo.controlmoduel.model.btr3.eq.bean.BEqualizeOption;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.util.List;

/**
 * EQ tab of the Bluetooth receivers that speak the BTR5 command set (BTR3K, BTR5, LC-BT2, EH3,
 * Q5s): an on/off switch, the presets of BEqualizeOption and one gain bar per band. Requests use
 * the EQ action ids of BTR3CommandBuilder, which every model's builder inherits: 28672 asks for
 * the enable state (1049), 28673/28674 open/close (1032), 28674 + n asks for band n (1050) and
 * 264448 + n sets band n (1033, gain * 60 as two bytes). Presets are 1077 (read) and 1059 (set).
 * The host must be a ServiceActivity; its replies come in through handleMessage.
 */
public class EqFragment extends Fragment {
    public static final int BANDS = 10;
    /** Gains run from -MAX_DB to +MAX_DB in whole dB. */
    public static final int MAX_DB = 12;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SeekBar[] bands = new SeekBar[BANDS];
    private final TextView[] bandValues = new TextView[BANDS];
    private CommMSGController controller;
    private CheckBox eqEnable;
    private RadioGroup presetGroup;
    private boolean released;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_btr_eq, container, false);
        controller = ((ServiceActivity) requireActivity()).getController();
        eqEnable = view.findViewById(R.id.cb_eq_enable);
        eqEnable.setOnClickListener(v -> send(eqEnable.isChecked() ? 28673 : 28674, new byte[0]));
        presetGroup = view.findViewById(R.id.rg_eq_preset);
        List<BEqualizeOption.Item> items = BEqualizeOption.get(requireContext()).getItems();
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(View.generateViewId());
            button.setTag(i);
            button.setText(items.get(i).getName());
            button.setOnClickListener(v -> {
                int index = (int) v.getTag();
                BEqualizeOption.get(requireContext()).setUsedIndex(index);
                send(1059, new byte[]{(byte) index});
                queryBands();
            });
            presetGroup.addView(button);
        }
        LinearLayout bandLayout = view.findViewById(R.id.ll_eq_bands);
        for (int i = 0; i < BANDS; i++) {
            final int point = i + 1;
            bandValues[i] = new TextView(requireContext());
            bands[i] = new SeekBar(requireContext());
            bands[i].setMax(2 * MAX_DB);
            bands[i].setProgress(MAX_DB);
            bandValues[i].setText("0dB");
            bands[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    bandValues[point - 1].setText((progress - MAX_DB) + "dB");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    setBand(point, seekBar.getProgress() - MAX_DB);
                }
            });
            bandLayout.addView(bandValues[i]);
            bandLayout.addView(bands[i]);
        }
        refresh();
        return view;
    }

    /** Asks for enable and preset, then for every band's gain. */
    public void refresh() {
        released = false;
        send(28672, new byte[0]);
        send(1077, new byte[0]);
        queryBands();
    }

    private void queryBands() {
        for (int i = 1; i <= BANDS; i++) {
            send(28674 + i, new byte[0]);
        }
    }

    /** Sends one band's gain in dB: the band number, then gain * 60 as two bytes. */
    public void setBand(int point, float gain) {
        byte[] value = BTR3Utils.toBytes(BTR3Utils.toHexString(gain));
        send(264448 + point, value);
    }

    /** Stops sending; replies that still arrive are ignored. */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void send(int command, byte[] payload) {
        if (!released && controller != null) {
            controller.sendInBoxMessage(327681, command, -1, payload);
        }
    }

    /**
     * Takes a reply as hex text. Like the models' getCommand: "FF" at the start, "A8" at index 11,
     * the three-character command after it and the value from index 18.
     */
    public void handleMessage(String reply) {
        if (released || eqEnable == null || reply == null || !reply.startsWith("FF") || reply.length() < 18
                || !reply.startsWith("A8", 11)) {
            return;
        }
        try {
            String payload = reply.substring(18);
            switch (Integer.parseInt(reply.substring(13, 16), 16)) {
                case 1049:
                    eqEnable.setChecked(Integer.parseInt(payload, 16) == 1);
                    break;
                case 1077: {
                    int index = Integer.parseInt(payload, 16);
                    if (index >= 0 && index < presetGroup.getChildCount()) {
                        ((RadioButton) presetGroup.getChildAt(index)).setChecked(true);
                    }
                    break;
                }
                case 1050: { // band number, then the gain * 60 as a signed 16-bit value
                    int point = Integer.parseInt(payload.substring(0, 2), 16);
                    int raw = Integer.parseInt(payload.substring(2, 6), 16);
                    float gain = (short) raw / 60f;
                    if (point >= 1 && point <= BANDS) {
                        bands[point - 1].setProgress(Math.round(gain) + MAX_DB);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
