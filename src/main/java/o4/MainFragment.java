/*
 * State tab for the BT11 USB screen: shows the product name, version and serial number of the
 * UsbDevice held by the hosting BaseUsbControlActivity. refresh runs once the view is built and
 * again whenever the host calls it, and a version string passed in the activity's intent replaces
 * the descriptor's version.
 */
package o4;

import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.base.BaseUsbControlActivity;

import ld.ControlFragment;

/** BT11 (USB) state tab: the attached device's name, firmware version and serial number. */
public class MainFragment extends ControlFragment {
    public TextView nameView, versionView, serialView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bt11usb_state, container, false);
        nameView = view.findViewById(R.id.tv_name);
        versionView = view.findViewById(R.id.tv_version);
        serialView = view.findViewById(R.id.tv_serial);
        // The views are bound first so that refresh's null check on nameView passes.
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        // nameView is null before onCreateView, and a host of any other type has no usbDevice; in
        // either case the views are left as they are.
        if (nameView != null && getActivity() instanceof BaseUsbControlActivity) {
            showDevice(((BaseUsbControlActivity) getActivity()).usbDevice, nameView, versionView, serialView);
            String version = getActivity().getIntent().getStringExtra("version");   // the firmware version the check screen read
            // Without the extra, the version that showDevice wrote stays.
            if (version != null) versionView.setText(version);
        }
    }

    /** Fills the three views from the USB descriptor; bcdDevice (the firmware version) is read as x.yz. */
    public static void showDevice(UsbDevice device, TextView name, TextView version, TextView serial) {
        // With no device, the views keep whatever text they had.
        if (device == null) return;
        name.setText(device.getProductName());
        version.setText(device.getVersion());
        try {
            // Reading the serial number throws SecurityException when the app has no permission
            // for the device, and the field is then blanked.
            serial.setText(device.getSerialNumber());
        } catch (SecurityException e) {
            serial.setText("");
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.new_btr3_state;
    }

    @Override
    public int getIconResId(boolean normal) {
        return normal ? R.drawable.btn_tab_state_n : R.drawable.btn_tab_state_p;
    }

    @Override
    public int getColorResId(boolean normal) {
        return normal ? R.color.white_60 : R.color.new_btr3_bottom_text_color;
    }
}
