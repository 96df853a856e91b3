/*
 * Keeps the name in deviceName, so one set before the view exists is applied in onCreateView. A
 * reply to command 5 carries the new name as hex, decoded to bytes by n6.StateFragment.hexToBytes
 * and read as UTF-8. Other replies show raw as hex command and payload.
 */
package devicefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import java.nio.charset.StandardCharsets;

import command.DeviceCommandSender;
import s2.BleEventListener;

/** BR13 state tab: the device name, and the replies the device sends while the tab is shown. */
public class StateFragment extends BaseDeviceFragment implements BleEventListener {
    /**
     * Reply code that carries the device name.
     */
    public static final int CMD_RENAME = 5;
    public TextView nameView, valueView;
    public String deviceName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        commandSender = new DeviceCommandSender(this);
        View view = inflater.inflate(R.layout.fragment_br13_state, container, false);
        nameView = view.findViewById(R.id.tv_name);
        valueView = view.findViewById(R.id.tv_value);
        // Applies a name that arrived before the view was made.
        nameView.setText(deviceName);
        return view;
    }

    public void setDeviceName(String name) {
        deviceName = name;
        // Before the view exists only the field changes.
        if (nameView != null) nameView.setText(name);
    }

    @Override
    public void onResponse(int command, String payload) {
        if (command == CMD_RENAME) {
            // trim drops leading and trailing characters up to space, zero bytes included, that
            // the decoded name may carry.
            setDeviceName(new String(n6.StateFragment.hexToBytes(payload), StandardCharsets.UTF_8).trim());
        } else if (valueView != null) {
            valueView.setText(Integer.toHexString(command) + ": " + payload);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconRes(boolean unselected) {
        return unselected ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
