/*
 * Q15 state tab: when its view is created the base class sends the version and battery queries,
 * and the parser passes each reply to the listener. The listener keeps the last value of each,
 * rewrites the one text view and also gives the version to the Q15 screen.
 */
package tab;

import android.view.View;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import base.DeviceController;

/** Q15 state tab: the firmware version (1048) and battery level (1044) the device reports. */
public class StateFragment extends BaseDeviceFragment {
    public final DeviceController parser = new DeviceController();
    public TextView infoView;
    public String version = "";
    /**
     * -1 means no battery report yet, and the text then leaves out the battery line.
     */
    public int battery = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_state;
    }

    @Override
    public int getTitleResId() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIcon(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int[] queries() {
        return new int[]{1048, 1044};
    }

    @Override
    public void initViews(View view) {
        infoView = view.findViewById(R.id.tv_device_info);
        // Set in initViews, which the base class runs before refresh, so replies to the first
        // queries already reach the listener.
        parser.listener = (command, payload) -> {
            if (command == 1048 && payload.length() >= 4) {
                // The first two hex pairs give major and minor: "010A" becomes "1.10".
                version = Integer.parseInt(payload.substring(0, 2), 16) + "." + Integer.parseInt(payload.substring(2, 4), 16);
                ((com.telrizo.controlmoduel.model.q15.ui.Q15ControlActivity) requireActivity()).version = version;   // the settings' version row and upgrade
            } else if (command == 1044) {
                // The whole payload is one hex number: "64" gives 100%.
                battery = Integer.parseInt(payload, 16);
            } else {
                // Other commands leave the text as it is.
                return;
            }
            infoView.setText(getString(R.string.about_version) + version + (battery < 0 ? "" : "\n" + battery + "%"));
        };
    }

    @Override
    public void onData(String data) {
        parser.handleMessage(data);
    }
}
