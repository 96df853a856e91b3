package q11sender;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3Command;
import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;

import java.nio.ByteBuffer;

/**
 * Writes a filter byte as a set-filter report, then waits up to 1 s for the device's answer on
 * the interrupt IN endpoint the request was initialised with.
 */
public final class Q11FilterSender {
    public static void sendFilter(UsbDeviceConnection connection, UsbEndpoint endpoint, UsbRequest request, byte value) {
        byte[] report = new byte[Ka3CommandFactory.LENGTH];
        System.arraycopy(Ka3Command.KA3_SET_FILTER, 0, report, 0, 3);
        report[3] = value;
        Ka3CommandFactory.setFeatureReport(report, connection, 0);
        ByteBuffer answer = ByteBuffer.allocate(endpoint.getMaxPacketSize());
        if (request.queue(answer)) {
            try {
                connection.requestWait(1000);
            } catch (Exception e) {
                request.cancel();
            }
        }
    }
}
