package session;

import android.content.Context;

import remote.RemoteDevice;

/**
 * A remote-control session on one screen; its device is there from the start and is connected
 * by ConnectTask.
 */
public class RemoteSession {
    public final Context context;
    public final RemoteDevice device = new RemoteDevice();
    /** Gets the device's messages (a connection.ConnectionListener). */
    public Object messageSink;

    public RemoteSession(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return device.isConnected();
    }

    public void sendCommand(int command) {
        device.sendCommand(command);
    }

    public void sendKeyEvent(int keyCode, int action) {
        device.sendKeyEvent(keyCode, action);
    }
}
