/*
 * Forwards each SP3 command and payload to the shared CommMSGController as an in-box send message.
 */
package control;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;

import base.DeviceCallback;

/** Sends the SP3 settings screen's commands through the app's CommMSGController. */
public class Sp3Controller {
    /**
     * 0x050001 is 327681, the same in-box code that FilterController and Utws5CommandSender send
     * with.
     */
    public static final int SEND_COMMAND = 0x050001;
    public final DeviceCallback callback;
    public final Handler handler;
    public final Object connection;

    public Sp3Controller(DeviceCallback callback, Handler handler, Object connection) {
        this.callback = callback;
        this.handler = handler;
        this.connection = connection;
    }

    public void sendCommand(int command, byte[] payload) {
        CommMSGController.getmInstance().sendInBoxMessage(SEND_COMMAND, command, -1, payload);
    }
}
