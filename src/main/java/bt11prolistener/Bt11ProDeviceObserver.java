package bt11prolistener;

import android.hardware.usb.UsbDevice;

import androidx.lifecycle.Observer;

import com.telrizo.controlmoduel.model.bt11pro.activity.Bt11ProActivity;

/** A new USB device refreshes the shown tab; a detached one (null) closes the screen. */
public final class Bt11ProDeviceObserver implements Observer<UsbDevice> {
    public final Bt11ProActivity activity;

    public Bt11ProDeviceObserver(Bt11ProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(UsbDevice device) {
        if (device == null) {
            activity.finish();
            return;
        }
        activity.usbDevice = device;
        activity.bindListeners();
    }
}
