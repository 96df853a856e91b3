package z3;

import android.os.Handler;

import command.DeviceCommandSender;
import s2.BleEventListener;

/** BR13 command sender of the settings screen; replies are handed to the listener on mainHandler. */
public class BleCommandSender extends DeviceCommandSender {
    public final Handler handler, mainHandler;

    public BleCommandSender(BleEventListener listener, Handler handler, Handler mainHandler) {
        super(listener);
        this.handler = handler;
        this.mainHandler = mainHandler;
    }

    @Override
    public void handleMessage(String hex) {
        mainHandler.post(() -> super.handleMessage(hex));
    }
}
