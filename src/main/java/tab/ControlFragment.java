/*
 * Q15 EQ tab that copies the EQ switch into eqEnabled and sends the new on/off state to the device
 * straight away.
 */
package tab;

import android.widget.CompoundButton;

import com.telrizo.controlmoduel.R;

import xd.EqChangeListener;

/** Q15 EQ tab; follows the screen's EQ box. */
public class ControlFragment extends BaseDeviceFragment implements EqChangeListener {
    public boolean eqEnabled;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_eq;
    }

    @Override
    public int getTitleResId() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIcon(boolean grey) {
        return grey ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        eqEnabled = checked;
        // The payload is one byte, 1 for on and 0 for off. deviceCommander is only set in
        // onCreateView, so this needs the view to exist first.
        deviceCommander.sendCommand(22, new byte[]{(byte) (checked ? 1 : 0)});   // UTWS5_COMMAND_SET_EQ_ENABLE, as UTWS5's EQ page sends it
    }
}
