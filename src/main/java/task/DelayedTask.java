package task;

import android.hardware.usb.UsbDeviceConnection;

import com.telrizo.controlmoduel.model.ka1.ui.Ka1SettingActivity;
import com.telrizo.controlmoduel.model.ka15.activity.Usb20CheckActivity;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.model.universal.ui.view.FiiOMarqueeText;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/**
 * Deferred work of several screens, picked by kind: 3 stops a marquee text after its runs,
 * 10 closes the KA1 settings dialog, 13 reads the USB device's firmware version off the main
 * thread and hands it to the USB 2.0 check screen's upgrade (or closes it when unreadable).
 */
public class DelayedTask implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DelayedTask(Object target, int kind) {
        this(kind, target);
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((FiiOMarqueeText) target).setSelected(false);
        } else if (kind == 10) {
            Ka1SettingActivity activity = (Ka1SettingActivity) target;
            if (activity.settingDialog != null) activity.settingDialog.dismiss();
        } else if (kind == 13) {
            Usb20CheckActivity activity = (Usb20CheckActivity) target;
            UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
            UsbDeviceConnection conn = device == null ? null : device.getUsbManager().openDevice(device.getUsbDevice());
            byte[] reply = conn == null ? null : Ka3CommandFactory.getVersion(conn, device.getInterfaceId());
            if (conn != null) conn.close();
            activity.runOnUiThread(() -> {
                if (reply == null) activity.finish();
                else activity.startUpgrade((reply[3] & 0xFF) + "." + (reply[4] & 0xFF) + "." + (reply[5] & 0xFF));
            });
        }
    }
}
