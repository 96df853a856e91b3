package tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import base.DeviceController;

/**
 * K7 state tab: asks for the firmware version (1048) when shown and shows the one the device
 * reports; the screen hands it the replies through controller.
 */
public class StateFragment extends TabFragment {
    public final DeviceController controller = new DeviceController();
    public TextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dongle_state, container, false);
        infoView = view.findViewById(R.id.tv_device_info);
        controller.listener = (command, payload) -> {
            if (command == 1048 && payload.length() >= 4) infoView.setText(getString(R.string.about_version)
                    + Integer.parseInt(payload.substring(0, 2), 16) + "." + Integer.parseInt(payload.substring(2, 4), 16));
        };
        controller.sendCommand(1048, new byte[0]);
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
