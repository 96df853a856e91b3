package deviceinfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/** The USB device a dongle screen shows: its product name, or null once it is gone. */
public class DeviceInfoViewModel extends ViewModel {
    public final MutableLiveData<String> deviceInfo = new MutableLiveData<>();
    public final MutableLiveData<String> deviceData = deviceInfo;

    public void load() {
        UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
        deviceInfo.setValue(device == null ? null : device.getUsbDevice().getProductName());
    }
}
