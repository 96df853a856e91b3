package fw3fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.model.fw3.ui.Fw3SppActivity;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import java.nio.charset.StandardCharsets;

import base.BaseFragment;
import controller.ScanThrottle;

/**
 * FW3 state tab: asks for the firmware version (0x0418) and the Bluetooth name (0x0801, read back
 * from the rename the settings screen sends as 0x1801) once and for the battery (0x0414) every 5 s,
 * and shows the replies; deviceName is the name last reported.
 */
public class Fw3StateFragment extends BaseFragment {
    public static final int GET_VERSION = 0x0418;
    public static final int GET_BATTERY = 0x0414;
    public static final int GET_NAME = 0x0801;
    public String deviceName;
    public TextView nameView;
    public TextView versionView;
    public TextView batteryView;

    public Fw3StateFragment() {
        controller = new ScanThrottle();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_fw3_state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        nameView = view.findViewById(R.id.tv_name);
        versionView = view.findViewById(R.id.tv_version_code);
        batteryView = view.findViewById(R.id.tv_battery);
        refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ScanThrottle) controller).stop();
    }

    @Override
    public void refresh() {
        controller.sendCommand(GET_VERSION, new byte[0]);
        controller.sendCommand(GET_NAME, new byte[0]);
        ((ScanThrottle) controller).start(5000, GET_BATTERY);
    }

    @Override
    public void onCommand(int command, String payload) {
        if (command == GET_VERSION && payload.length() >= 4) {
            String version = Integer.parseInt(payload.substring(0, 2), 16) + "." + Integer.parseInt(payload.substring(2, 4), 16);
            versionView.setText("v" + version);
            if (getActivity() instanceof Fw3SppActivity) ((Fw3SppActivity) getActivity()).version5 = version;
        } else if (command == GET_NAME) {
            deviceName = decodeName(payload);
            nameView.setText(deviceName);
        } else if (command == GET_BATTERY) {
            // one byte an earbud (left, right); FF where an earbud gives no reading
            StringBuilder text = new StringBuilder();
            for (int i = 0; i + 2 <= payload.length(); i += 2) {
                int value = Integer.parseInt(payload.substring(i, i + 2), 16);
                if (value != 0xFF) text.append(text.length() == 0 ? "" : " / ").append(value).append('%');
            }
            batteryView.setText(text);
        }
    }

    /** A name reply as the rename frame carries it (FF, length, UTF-8 name, FF) or plain UTF-8. */
    public static String decodeName(String payload) {
        byte[] bytes = HexUtils.hexStringToBytes(payload);
        if (bytes.length >= 2 && bytes[0] == -1) {
            return new String(bytes, 2, Math.min(bytes[1] & 0xFF, bytes.length - 2), StandardCharsets.UTF_8);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public int getTitleId() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconId(boolean grey) {
        return grey ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
