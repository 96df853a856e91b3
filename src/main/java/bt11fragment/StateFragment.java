/*
 * Fills a state tab's name, version and serial views from the hosting BaseUsbControlActivity's
 * usbDevice. A "version" extra in the activity's intent then replaces the shown version.
 * refreshState runs once at view creation, and the activity may call it again on later state
 * changes.
 */
package bt11fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import basefragment.ControlFragment;
import o4.MainFragment;

/** BT11 (USB, 1.11 on) state tab: the attached device's name, version and serial number. */
public class StateFragment extends ControlFragment {
    public TextView nameView, versionView, serialView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt11usb_state, container, false);
        nameView = view.findViewById(R.id.tv_name);
        versionView = view.findViewById(R.id.tv_version);
        serialView = view.findViewById(R.id.tv_serial);
        // The three views must be bound before this call, because refreshState does nothing while
        // nameView is null.
        refreshState();
        return view;
    }

    @Override
    public void refreshState() {
        // Before the view exists, or under any other activity type, the refresh has no effect.
        if (nameView != null && getActivity() instanceof BaseUsbControlActivity) {
            MainFragment.showDevice(((BaseUsbControlActivity) getActivity()).usbDevice, nameView, versionView, serialView);
            String version = getActivity().getIntent().getStringExtra("version");   // the firmware version the check screen read
            // Set after showDevice, so the intent's version wins over the device's.
            if (version != null) versionView.setText(version);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getTabIcon(boolean normal) {
        return normal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
