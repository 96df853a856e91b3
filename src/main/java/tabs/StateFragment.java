/*
 * Each time its view is created, the tab sets the reply listener and then sends the two queries.
 * The listener keeps the last version and name and rewrites the text with both. It also passes
 * each value to the screen while the fragment is attached.
 */
package tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.k7.ui.K7ControlActivity;

import base.DeviceController;
import fw3fragment.Fw3StateFragment;

/**
 * K7 state tab: asks for the firmware version (0x0418) and the Bluetooth name (0x0801) when
 * shown, shows what the device reports and hands both to the screen for its settings; the screen
 * hands it the replies through controller.
 */
public class StateFragment extends TabFragment {
    public final DeviceController controller = new DeviceController();
    public TextView infoView;
    public String version = "";
    /**
     * Empty until the name is reported, so the first text line stays blank until then.
     */
    public String name = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dongle_state, container, false);
        infoView = view.findViewById(R.id.tv_device_info);
        controller.listener = (command, payload) -> {
            // getActivity is null once the fragment is detached, and the values are then kept only
            // here.
            K7ControlActivity screen = (K7ControlActivity) getActivity();
            if (command == Fw3StateFragment.GET_VERSION && payload.length() >= 4) {
                // Two hex pairs give major.minor: "0112" gives "1.18".
                version = Integer.parseInt(payload.substring(0, 2), 16) + "." + Integer.parseInt(payload.substring(2, 4), 16);
                if (screen != null) screen.version = version;
            } else if (command == Fw3StateFragment.GET_NAME) {
                // The name reply is decoded with the FW3 state page's own decoder.
                name = Fw3StateFragment.decodeName(payload);
                if (screen != null) screen.deviceName = name;
            } else {
                // Other commands, and a version reply shorter than four hex characters, change
                // nothing.
                return;
            }
            infoView.setText(name + "\n" + getString(R.string.about_version) + version);
        };
        // Sent only after the listener is set, and with empty payloads, so each is a bare query.
        controller.sendCommand(Fw3StateFragment.GET_VERSION, new byte[0]);
        controller.sendCommand(Fw3StateFragment.GET_NAME, new byte[0]);
        return view;
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconRes(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
