/*
 * Shows the FW3's current DAC filter and opens the screen that changes it. Each onResume sends the
 * 0x0401 query. When onCommand receives the reply, it stores the code in filter and shows the
 * matching name. A tap passes the stored code to Fw3FilterActivity.
 */
package fw3fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.fw3.ui.Fw3FilterActivity;

import base.BaseFragment;

/**
 * FW3 audio tab: shows the DAC filter the device reports (0x0401, asked each time the tab shows)
 * and opens Fw3FilterActivity, which sets it (0x1401), with the current one.
 */
public class Fw3AudioFragment extends BaseFragment {
    public static final int GET_FILTER = 0x0401;
    /**
     * Indexed by the filter code the device reports: 0 is sharp roll-off and 3 is short-delay slow
     * roll-off.
     */
    public static final int[] FILTER_NAMES = {R.string.btr3k_sharp_Roll_Off_Filter, R.string.btr3k_slow_Roll_Off_Filter,
            R.string.btr3k_short_delay_sharp_Roll_Off_Filter, R.string.btr3k_short_Delay_Slow_Roll_Off_Filter};
    /**
     * Stays -1 until a reply arrives, so the filter screen may receive -1 as its "value" extra.
     */
    public int filter = -1;
    public TextView filterView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_fw3_audio;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        filterView = view.findViewById(R.id.tv_filter_value);
        view.findViewById(R.id.rl_filter).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), Fw3FilterActivity.class);
            intent.putExtra("value", filter);
            startActivity(intent);
            requireActivity().overridePendingTransition(R.anim.push_right_in, 0);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the filter screen queries the device again and
        // shows the new choice.
        refresh();
    }

    @Override
    public void refresh() {
        controller.sendCommand(GET_FILTER, new byte[0]);
    }

    @Override
    public void onCommand(int command, String payload) {
        // Ignores other commands and payloads shorter than one hex byte.
        if (command != GET_FILTER || payload.length() < 2) return;
        // Only the first byte counts. A payload starting "02" gives 2, the short-delay sharp
        // filter.
        filter = Integer.parseInt(payload.substring(0, 2), 16);
        // A code of 4 or more is stored but keeps the old label; two hex digits cannot be
        // negative.
        if (filter < FILTER_NAMES.length) filterView.setText(FILTER_NAMES[filter]);
    }

    @Override
    public int getTitleId() {
        return R.string.new_btr3_audio;
    }

    @Override
    public int getIconId(boolean grey) {
        return grey ? R.drawable.btn_tab_voice_n : R.drawable.btn_tab_voice_p;
    }
}
