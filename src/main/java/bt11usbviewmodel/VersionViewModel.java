package bt11usbviewmodel;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.ota2.HidFrames;
import app.ota2.UsbOtaUpgrader;
import executor.BackgroundExecutor;

/**
 * Firmware version of the attached BT11 (USB): commandResult tells whether the device answered
 * (1) or not (0), versionData carries the version string ("1.0.9", "1.0.101", ...).
 */
public class VersionViewModel extends ViewModel {
    public final MutableLiveData<Integer> commandResult = new MutableLiveData<>();
    public final MutableLiveData<String> versionData = new MutableLiveData<>();

    /**
     * Asks the device over the QCC HID link (the upgrade engine's): the version request (command 25)
     * on output report 5, answered by command 26 on input report 6, payload bytes 1-3 the version.
     */
    public void query(UsbManager usbManager, UsbDevice device) {
        BackgroundExecutor.execute(() -> {
            UsbOtaUpgrader link = new UsbOtaUpgrader(null, "");
            link.mUsbManager = usbManager;
            link.usbDevice = device;
            String version = null;
            if (link.openDevice()) {
                link.sendReport(HidFrames.buildFrame(5, 58, null));
                byte[] r = new byte[link.inEndpoint.getMaxPacketSize()];
                for (int i = 0; i < 20 && version == null; i++) {
                    int n = link.connection.bulkTransfer(link.inEndpoint, r, r.length, 200);
                    if (n > 8 && r[0] == 6 && r[2] == 26) version = (r[6] & 255) + "." + (r[7] & 255) + "." + (r[8] & 255);
                }
                link.closeConnection();
            }
            commandResult.postValue(version != null ? 1 : 0);
            if (version != null) versionData.postValue(version);
        });
    }
}
