package remote;

import android.os.Handler;
import android.os.Looper;

import callback.ConnectionCallback;

import com.android.screensync_lib.SyncSocket;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import model.RemoteInfo;

/**
 * The player under remote control, reached over a command socket at its ip and port. Frames:
 * main command 1 a key press (body the key code), 2 a key event (body "keyCode,action"),
 * 3 a command (sub command its number), 4 a setting (body its name, sub command its value).
 * Sending runs on one background thread; a failed send closes the link and reports onConnectError.
 */
public class RemoteDevice {
    public static int port = 27185;
    public RemoteInfo remoteInfo;
    public volatile ConnectionCallback callback;
    public volatile SyncSocket socket;
    public final ExecutorService sender = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Blocks; call off the main thread. */
    public void connect(String ip) throws IOException {
        socket = SyncSocket.connect(ip, port, 5000);
        remoteInfo = new RemoteInfo(ip);
    }

    public boolean isConnected() {
        SyncSocket s = socket;
        return s != null && !s.socket.isClosed();
    }

    public void sendKeyCode(int keyCode) {
        send(1, 0, String.valueOf(keyCode));
    }

    public void sendKeyEvent(int keyCode, int action) {
        send(2, 0, keyCode + "," + action);
    }

    public void sendCommand(int command) {
        send(3, command, "");
    }

    public void sendSetting(String name, int value) {
        send(4, value, name);
    }

    private void send(int mainCmd, int subCmd, String body) {
        SyncSocket s = socket;
        if (s == null || sender.isShutdown()) return;
        sender.execute(() -> {
            try {
                s.write(mainCmd, subCmd, body, null);
            } catch (IOException e) {
                s.close();
                ConnectionCallback c = callback;
                if (c != null) mainHandler.post(c::onConnectError);
            }
        });
    }

    public void release() {
        sender.shutdown();
        SyncSocket s = socket;
        if (s != null) s.close();
    }
}
