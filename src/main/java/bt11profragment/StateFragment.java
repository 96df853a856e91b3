/*
 * Fills a Pro state tab's name, version and serial views from the hosting BaseUsbControlActivity's
 * usbDevice through MainFragment.showDevice. This happens once when the view is created, and again
 * whenever the activity calls refresh.
 */
package bt11profragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import o4.MainFragment;
import tabfragment.ControlFragment;

/** BT11 Pro state tab: the attached device's name, firmware version and serial number. */
public class StateFragment extends ControlFragment {
    public TextView nameView, versionView, serialView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt11usb_state, container, false);
        nameView = view.findViewById(R.id.tv_name);
        versionView = view.findViewById(R.id.tv_version);
        serialView = view.findViewById(R.id.tv_serial);
        // The views are bound first, because refresh skips all work while nameView is null.
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // Calls made before onCreateView, or from another activity type, change nothing.
        if (nameView != null && getActivity() instanceof BaseUsbControlActivity) {
            MainFragment.showDevice(((BaseUsbControlActivity) getActivity()).usbDevice, nameView, versionView, serialView);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconRes(boolean normal) {
        return normal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }
}
