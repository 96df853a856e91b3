package bt11usbviewmodel;

import android.hardware.usb.UsbDevice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Firmware version of the attached BT11 (USB): commandResult tells whether the device answered
 * (1) or not (0), versionData carries the version string ("1.0.9", "1.0.101", ...).
 */
public class VersionViewModel extends ViewModel {
    public final MutableLiveData<Integer> commandResult = new MutableLiveData<>();
    public final MutableLiveData<String> versionData = new MutableLiveData<>();

    /** Reads the version from the device descriptor (bcdDevice, shown as "major.minor"). */
    public void query(UsbDevice device) {
        String version = device != null ? device.getVersion() : null;
        commandResult.setValue(version != null ? 1 : 0);
        if (version != null) versionData.setValue(version);
    }
}
