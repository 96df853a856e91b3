/*
 * Shows the device name from the activity-scoped device info view model, plus the firmware version
 * and sample rate the controller reports after each refresh. initViews sets up the observer and
 * the update callback before the first refresh, so the first answers reach the text views.
 */
package ka17fragments;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;

import com.telrizo.controlmoduel.model.ka3.model.Ka3StateModel;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;

import device.DeviceController;
import deviceinfo.DeviceInfoViewModel;
import fragments.BaseFragment;

/** State tab of the KA-line dongles: the connected device's name, its firmware version and sample rate. */
public class StateFragment extends BaseFragment {
    public TextView deviceText, versionText, sampleText;
    public final DeviceController model = new DeviceController();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_dongle_state;
    }

    @Override
    public void initViews(View view) {
        deviceText = (TextView) view.findViewById(R.id.tv_device_info);
        DeviceInfoViewModel info = new ViewModelProvider(requireActivity()).get(DeviceInfoViewModel.class);
        // The observer is tied to the view's lifecycle, so updates stop when the view is
        // destroyed; a null name blanks the text.
        info.deviceInfo.observe(getViewLifecycleOwner(), name -> deviceText.setText(name == null ? "" : name));
        versionText = (TextView) view.findViewById(R.id.tv_version);
        sampleText = (TextView) view.findViewById(R.id.tv_sample);
        model.onUpdate = () -> {
            versionText.setText(model.version);
            // The sample code is looked up in the shared sample map; an unknown code shows an
            // empty string.
            sampleText.setText(Ka3StateModel.SAMPLE_MAP.getOrDefault(model.sampleCode, ""));
        };
        refresh();
    }

    @Override
    public void refresh() {
        // Each refresh reloads the device info, then binds the controller to the current USB HID
        // device before asking it for fresh state.
        new ViewModelProvider(requireActivity()).get(DeviceInfoViewModel.class).load();
        model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
        model.refresh();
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
