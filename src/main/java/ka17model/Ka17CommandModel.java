package ka17model;

import android.hardware.usb.UsbDeviceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telrizo.controlmoduel.model.ka3.bean.Ka3CommandFactory;
import com.telrizo.controlmoduel.usb.UsbDeviceManager;
import com.telrizo.controlmoduel.usb.bean.UsbHidDevice;

/**
 * Commands of the KA-line USB dongles, framed like the KA3's reports: 0xC7 0xA5, the command
 * byte, then the payload, 7 bytes in all. sender writes each packet (Message.obj) to the current
 * USB device on its own thread.
 */
public class Ka17CommandModel {
    public static final byte CMD_EQ = 0x0A;
    public static final byte CMD_RESTORE = 0x0B;
    public static final byte CMD_FACTORY_RESET = 0x0C;
    public boolean connected;
    public final Sender sender = new Sender();

    public byte[] buildPacket(byte command, byte[] payload) {
        byte[] packet = new byte[Ka3CommandFactory.LENGTH];
        packet[0] = (byte) 0xC7;
        packet[1] = (byte) 0xA5;
        packet[2] = command;
        System.arraycopy(payload, 0, packet, 3, Math.min(payload.length, packet.length - 3));
        return packet;
    }

    public void send(byte command, int value) {
        Message message = new Message();
        message.obj = buildPacket(command, new byte[]{(byte) value});
        sender.send(message);
    }

    /** EQ preset index; 10 is the device's flat (EQ off) setting. */
    public void setEq(int value) {
        send(CMD_EQ, value);
    }

    /** Restores the device's default settings. */
    public void restore() {
        send(CMD_RESTORE, 1);
    }

    public static final class Sender {
        private Handler handler;

        public void sendMessage(Message message) {
            send(message);
        }

        public synchronized void send(Message message) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("usb-sender");
                thread.start();
                handler = new Handler(thread.getLooper(), msg -> {
                    write((byte[]) msg.obj);
                    return true;
                });
            }
            handler.sendMessage(Message.obtain(handler, message.what, message.obj));
        }

        private static void write(byte[] packet) {
            UsbHidDevice device = UsbDeviceManager.getInstance().getUsbHidDevice();
            if (device == null) return;
            UsbDeviceConnection conn = device.getUsbManager().openDevice(device.getUsbDevice());
            if (conn == null) return;
            Ka3CommandFactory.setFeatureReport(packet, conn, device.getInterfaceId());
            conn.close();
        }
    }
}
