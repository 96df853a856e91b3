package deviceinfo;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/**
 * The USB device a dongle screen shows: its product name, or null once it is gone. After the
 * first load it is read again every refreshInterval ms until the screen goes away.
 */
public class DeviceInfoViewModel extends ViewModel {
    public final MutableLiveData<String> deviceInfo = new MutableLiveData<>();
    public final MutableLiveData<String> deviceData = deviceInfo;
    public long refreshInterval = 1000;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void load() {
        handler.removeCallbacksAndMessages(null);
        UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
        String name = device == null ? null : device.getUsbDevice().getProductName();
        // Gone only once it was there: before the screen's USB permission the device is not set yet.
        if (name != null || deviceInfo.getValue() != null) deviceInfo.setValue(name);
        handler.postDelayed(this::load, refreshInterval);
    }

    @Override
    public void onCleared() {
        handler.removeCallbacksAndMessages(null);
    }
}
