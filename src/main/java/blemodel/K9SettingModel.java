/*
 * Frames a command number and its payload with K9BaseModel, writes the bytes to the BLE link, and
 * then tells the callback which command went out.
 */
package blemodel;

import com.telrizo.controlmoduel.model.k9.model.K9BaseModel;

import blecallback.BleModelCallback;
import ble.BleManager;

/** Sends the K9 settings commands (rename, restore, clear pairing, power off) over BLE. */
public class K9SettingModel {
    public final BleModelCallback callback;
    public final BleManager bleManager;

    public K9SettingModel(BleModelCallback callback, BleManager bleManager) {
        this.callback = callback;
        this.bleManager = bleManager;
    }

    public void sendCommand(int command, byte[] data) {
        try {
            bleManager.write(K9BaseModel.buildBytes(command, data));
            // This runs only when building and writing did not throw, so onCommandSent never
            // reports a failed command.
            callback.onCommandSent(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
