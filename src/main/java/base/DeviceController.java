package base;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

/**
 * A Bluetooth (SPP) tab's link to its device. Commands go out through the app's
 * CommMSGController; onReceive takes the connection's hex replies ("FF", then from index 11
 * "A8", a 3-digit command type and, from index 7 after that, the payload; or the 16-bit-id frames
 * of Utws5CommandBuilder) and hands each one to onCommand.
 */
public class DeviceController {
    public static final int SEND_COMMAND = 0x050001;
    public Listener listener;

    public interface Listener {
        void onCommand(int command, String payload);
    }

    public void sendCommand(int command, byte[] payload) {
        CommMSGController.getmInstance().sendInBoxMessage(SEND_COMMAND, command, -1, payload);
    }

    /** A reply from the device; onReceive unless the controller takes replies otherwise. */
    public void handleMessage(String message) {
        onReceive(message);
    }

    public void onReceive(String message) {
        if (message == null || !message.startsWith("FF") || message.length() <= 11) return;
        if (message.startsWith("001D", 8) && message.length() >= 16) {
            // FF 03 00 length 00 1D, a 16-bit command id and the payload (FW3, K7)
            if (listener != null) listener.onCommand(Integer.parseInt(message.substring(12, 16), 16), message.substring(16));
            return;
        }
        String body = message.substring(11);
        if (!body.startsWith("A8") || body.length() < 7) return;
        try {
            int command = Integer.parseInt(body.substring(2, 5), 16);
            if (listener != null) listener.onCommand(command, body.substring(7));
        } catch (NumberFormatException ignored) {
            // not a command reply
        }
    }
}
