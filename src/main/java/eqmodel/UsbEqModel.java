/*
 * Turns a USB DAC's EQ on or off with one HID feature report. UsbEqViewModel calls setEnabled on a
 * new thread and posts the state only when it returns true.
 */
package eqmodel;

import android.hardware.usb.UsbDeviceConnection;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/** Sends EQ reports to a USB DAC over its HID vendor requests. */
public class UsbEqModel {
    public static final byte[] SET_EQ_ENABLE = {(byte) 0xC7, (byte) 0xA5, (byte) 0x0A};
    public UsbHidDevice device;

    public boolean setEnabled(boolean enabled) {
        if (device == null) return false;
        UsbDeviceConnection conn = device.getUsbManager().openDevice(device.getUsbDevice());
        if (conn == null) return false;
        // The report is zero-filled to the full length; only the first four bytes are set.
        byte[] report = new byte[Ka3CommandFactory.LENGTH];
        System.arraycopy(SET_EQ_ENABLE, 0, report, 0, 3);
        // 1 turns EQ on, 0 turns it off.
        report[3] = (byte) (enabled ? 1 : 0);
        Ka3CommandFactory.setFeatureReport(report, conn, device.getInterfaceId());
        conn.close();
        return true;
    }
}
