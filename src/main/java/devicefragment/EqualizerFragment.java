/*
 * Mirrors the toolbar switch into eqEnabled, sends it to the device as a one-byte payload, 1 on
 * and 0 off, and shows the state in the tab's text. The sender is created together with the view.
 */
package devicefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;

import command.DeviceCommandSender;
import s2.BleEventListener;
import xd.EqChangeListener;

/** BR13 EQ tab; the toolbar's EQ switch reports to it. */
public class EqualizerFragment extends BaseDeviceFragment implements EqChangeListener, BleEventListener {
    public boolean eqEnabled;
    public TextView stateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here, so the switch must not report before this tab's view exists, or
        // commandSender is still null.
        commandSender = new DeviceCommandSender(this);
        View view = inflater.inflate(R.layout.fragment_btr7_eq, container, false);
        stateView = view.findViewById(R.id.tv_value);
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        eqEnabled = isChecked;
        commandSender.sendCommand(22, new byte[]{(byte) (isChecked ? 1 : 0)});   // UTWS5_COMMAND_SET_EQ_ENABLE, as UTWS5's EQ page sends it
        // The command goes out even when stateView is not there yet; only the text waits.
        if (stateView != null) stateView.setText(isChecked ? R.string.eq_on : R.string.eq_off);
    }

    @Override
    public int getTitleRes() {
        return R.string.fiio_eq;
    }

    @Override
    public int getIconRes(boolean unselected) {
        return unselected ? R.drawable.btn_q5s_tabbar_eq_n : R.drawable.btn_q5s_tabbar_eq_p;
    }
}
