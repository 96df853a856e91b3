package command;

import ble.BleManager;
import s2.BleEventListener;

/**
 * Frames commands for the BR13 over BLE and parses its replies. A frame is the slave id 0x00, the
 * BR13 id 0x1D, the device type 0xCC, one command byte, then the payload; replies come back in the
 * same form as a hex string.
 */
public class DeviceCommandSender {
    public static final String HEADER = "001DCC";
    public final BleEventListener listener;

    public DeviceCommandSender(BleEventListener listener) {
        this.listener = listener;
    }

    public static byte[] buildCommand(int command, byte[] payload) {
        byte[] data = new byte[payload.length + 4];
        data[1] = 0x1D;
        data[2] = (byte) 0xCC;
        data[3] = (byte) command;
        System.arraycopy(payload, 0, data, 4, payload.length);
        return data;
    }

    public void sendCommand(int command, byte[] payload) {
        BleManager.getInstance().write(buildCommand(command, payload));
    }

    public void handleMessage(String hex) {
        if (hex == null) return;
        hex = hex.toUpperCase();
        if (!hex.startsWith(HEADER) || hex.length() < 8) return;
        listener.onResponse(Integer.parseInt(hex.substring(6, 8), 16), hex.substring(8));
    }
}
