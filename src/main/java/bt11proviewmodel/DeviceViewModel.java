package bt11proviewmodel;

import android.hardware.usb.UsbDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** The USB device the BT11 Pro screen controls (null once it is detached). */
public class DeviceViewModel extends ViewModel {
    public final MutableLiveData<UsbDevice> deviceData = new MutableLiveData<>();
}
