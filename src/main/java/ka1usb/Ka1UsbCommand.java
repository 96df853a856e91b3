package ka1usb;

import android.hardware.usb.UsbDeviceConnection;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3Command;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;

/**
 * The KA1's DAC setting byte (filter in bits 4-5): read from the DAC report, written back with
 * the set-filter report.
 */
public final class Ka1UsbCommand {
    public static int readValue(UsbDeviceConnection connection) {
        byte[] reply = Ka3CommandFactory.getDacValue(connection, 0);
        return reply == null ? -1 : reply[3] & 0xFF;
    }

    public static void writeValue(UsbDeviceConnection connection, int value) {
        byte[] report = new byte[Ka3CommandFactory.LENGTH];
        System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, report, 0, 3);
        report[3] = (byte) value;
        Ka3CommandFactory.setFeatureReport(report, connection, 0);
    }
}
