package fw3fragment;

import com.telrizo.controlmoduel.R;

import base.BaseFragment;
import controller.ScanThrottle;

/**
 * FW3 state tab: shows the device's replies; deviceName is the name from the last rename reply
 * (command 0x1801, the one the settings screen renames with).
 */
public class Fw3StateFragment extends BaseFragment {
    public static final int RENAME = 0x1801;
    public String deviceName;

    public Fw3StateFragment() {
        controller = new ScanThrottle();
    }

    @Override
    public void onCommand(int command, String payload) {
        if (command == RENAME) deviceName = payload;
        super.onCommand(command, payload);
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
