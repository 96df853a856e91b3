package control;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;

import device.DeviceController;

/**
 * A bottom tab of the USB DAC screens (Q11, KA1, KA11, KA13). The host marks it connected once
 * USB permission is granted; the tab then hands its controller the device and refreshes.
 */
public abstract class ControlFragment2 extends Fragment {
    public boolean connected;
    public View contentView;
    public DeviceController model = new DeviceController();

    public abstract int getLayoutId();

    public abstract void initViews(View view);

    public abstract String getTitle(Context context);

    public abstract int getBottomIconRes(boolean grey);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        model.onUpdate = this::onUpdate;
        initViews(contentView);
        if (connected) {
            model.usbController = UsbDeviceManager.getInstance().getUsbHidDevice();
            model.refresh();
        }
        return contentView;
    }

    /** Called after the controller has read the device's state. */
    public void onUpdate() {
    }
}
