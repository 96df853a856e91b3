/*
 * Builds its own DeviceCommandSender with itself as listener and asks command 79 on every resume.
 * The first hex byte of that reply indexes FILTER_NAMES for the row's text, and that index is what
 * the row passes to Br13FilterActivity. Any other reply is shown raw.
 */
package devicefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.br13.ui.Br13FilterActivity;

import command.DeviceCommandSender;
import s2.BleEventListener;

/**
 * BR13 audio tab: shows the replies the device sends while the tab is shown; the filter row opens
 * Br13FilterActivity with the filter the device reports (79, asked as that screen asks it).
 */
public class AudioFragment extends BaseDeviceFragment implements BleEventListener {
    /**
     * Order is fixed by the device's reply: value 0 picks the first name, 3 the last.
     */
    public static final int[] FILTER_NAMES = {R.string.btr3k_sharp_Roll_Off_Filter, R.string.btr3k_slow_Roll_Off_Filter,
            R.string.btr3k_short_delay_sharp_Roll_Off_Filter, R.string.btr3k_short_Delay_Slow_Roll_Off_Filter};
    public TextView valueView;
    /**
     * -1 until a 79 reply arrives, so the filter screen gets -1 if opened before one.
     */
    public int filter = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        commandSender = new DeviceCommandSender(this);
        View view = inflater.inflate(R.layout.fragment_btr7_audio, container, false);
        valueView = view.findViewById(R.id.tv_filter_value);
        view.findViewById(R.id.rl_filter).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), Br13FilterActivity.class).putExtra("filter", filter)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asked on each resume, so coming back from the filter screen reads the device's current
        // filter again.
        commandSender.sendCommand(79, new byte[0]);
    }

    @Override
    public void onResponse(int command, String payload) {
        // A 79 reply shorter than two characters falls through to the raw branch.
        if (command == 79 && payload.length() >= 2) {
            // Only the first two characters count: payload "02..." gives 2, the short-delay sharp
            // filter; values of 4 or more are kept but leave the text unchanged.
            filter = Integer.parseInt(payload.substring(0, 2), 16);
            if (filter < FILTER_NAMES.length) valueView.setText(FILTER_NAMES[filter]);
        } else if (valueView != null) valueView.setText(Integer.toHexString(command) + ": " + payload);
    }

    @Override
    public int getTitleRes() {
        return R.string.audio;
    }

    @Override
    public int getIconRes(boolean unselected) {
        return unselected ? R.drawable.btn_tab_audio_n : R.drawable.btn_tab_audio_p;
    }
}
