/*
 * Inflates the USB EQ layout and forwards the EQ box's checked state to the device through the
 * activity-scoped USB EQ view model. When connected is set before the view is created, the model
 * is first pointed at the current USB HID device.
 */
package ka1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;

import eqbase.BaseEqViewModel;
import eqmodel.UsbEqModel;
import xd.EqChangeListener;
import eqviewmodel.UsbEqViewModel;

/** KA1 EQ tab; the screen's EQ box switches the device's EQ on and off. */
public class Ka1EqFragment extends Fragment implements EqChangeListener {
    public boolean connected;
    public BaseEqViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(requireActivity()).get(UsbEqViewModel.class);
        // connected is read only here, so setting it after onCreateView no longer changes the
        // model's device; the cast expects the view model's eqModel to be a UsbEqModel.
        if (connected) ((UsbEqModel) viewModel.eqModel).device = UsbDeviceManager.getInstance().getUsbHidDevice();
        return inflater.inflate(R.layout.fragment_usb_eq, container, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // A box change that arrives before onCreateView is dropped, since viewModel is still null
        // then.
        if (viewModel != null) ((UsbEqViewModel) viewModel).setEnabled(checked);
    }
}
