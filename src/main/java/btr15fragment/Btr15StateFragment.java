/*
 * Shows the BTR15's name, battery and volume on the state tab. A report can arrive before the view
 * exists, so show always stores the latest Btr15Binding in state, and onCreateView draws it once
 * the text views are found. refreshTab asks the hosting screen's view model for a new battery and
 * name query.
 */
package btr15fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.R;

import com.telrizo.controlmoduel.model.btr15N.ui.activity.Btr15ActivityN;

import btr15binding.Btr15Binding;
import tab.TabProvider;
import u2.TitleProvider;

/** BTR15 state tab: name, battery and volume from the last device report. */
public class Btr15StateFragment extends Fragment implements TabProvider, TitleProvider {
    public TextView nameView, batteryView, volumeView;
    public Btr15Binding state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt11_general, container, false);
        nameView = view.findViewById(R.id.tv_name);
        batteryView = view.findViewById(R.id.tv_battery);
        volumeView = view.findViewById(R.id.tv_volume);
        // Draws a state that arrived while the view was missing, now that the text views exist.
        if (state != null) show(state);
        return view;
    }

    public void show(Btr15Binding device) {
        state = device;
        // Before onCreateView the views are null, so the state is only stored here and drawn
        // later.
        if (nameView == null) return;
        nameView.setText(device.name);
        // Battery and volume start at -1, meaning not reported, so the field stays empty rather
        // than showing -1. For example, battery 80 is put into the modelsB_battery format string.
        batteryView.setText(device.battery < 0 ? "" : getString(R.string.modelsB_battery, device.battery));
        volumeView.setText(device.volume < 0 ? "" : getString(R.string.modelsB_volume, device.volume));
    }

    /** The link is up or the tab shows again: the device is asked for its state. */
    @Override
    public void refreshTab() {
        // Does nothing when the fragment is detached or hosted by another activity, because
        // getActivity is then null or not a Btr15ActivityN.
        if (getActivity() instanceof Btr15ActivityN) ((Btr15ActivityN) getActivity()).viewModel.queryState();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.new_btr3_state);
    }

    @Override
    public int getTabIcon(boolean normal) {
        return normal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public String getTabTitle(Context context) {
        return getTitle(context);
    }

    @Override
    public int getTabTextColor(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
