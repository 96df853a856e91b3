/*
 * Sends control text as UDP datagrams to targetIp on port through a dedicated send thread, and
 * listens on the same socket for the player's on/off switch. prepare must run first: it builds the
 * Gson, socket and send thread once each, under the object lock, and ReceiveThread calls it
 * itself. Messages posted to sendHandler reach handleMessage one by one on that thread.
 */
package y1;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;

import com.android.fiiosync.ui.SyncController;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Sends input events to the player as JSON datagrams to targetIp:port. On the send thread,
 * message 1 sends its text and message 3 reports that mirroring is prepared. The player's own
 * datagrams say "1" or "0" to switch input forwarding on or off.
 */
public class ControlSender implements Handler.Callback {
    /**
     * Static, so every instance sends to the same port; the tests set it to a local socket's port
     * before building the screen.
     */
    public static int port = 27184;
    public final Context context;
    public final SyncController controller;
    public final PowerManager.WakeLock wakeLock;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ConnectionListener connectionListener = new ConnectionListener();
    /**
     * volatile because it is set from other threads and read on the send thread. While it is null,
     * message 1 is dropped.
     */
    public volatile String targetIp;
    /**
     * Written by the receive thread and read from other threads, hence volatile.
     */
    public volatile boolean controlEnabled;
    public Gson gson;
    public Handler sendHandler;
    public DatagramSocket socket;
    public ReceiveThread receiveThread;

    public ControlSender(Context context, SyncController controller) {
        this.context = context;
        this.controller = controller;
        this.wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "fiiosync:control");
    }

    public synchronized void prepare() {
        if (gson == null) gson = new Gson();
        if (socket == null) {
            try {
                // An unbound-argument DatagramSocket takes a free local port. The player's
                // datagrams come back to it, which is why ReceiveThread reads this same socket.
                socket = new DatagramSocket();
            } catch (IOException e) {
                // Returning here leaves socket null and no send thread, so a later prepare call
                // tries again.
                return;
            }
        }
        if (sendHandler == null) {
            HandlerThread thread = new HandlerThread("screen-sync-control");
            // The thread is started before getLooper, which waits until the looper exists.
            thread.start();
            sendHandler = new Handler(thread.getLooper(), this);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 is silently dropped when there is no target or no socket yet.
        if (msg.what == 1 && targetIp != null && socket != null) {
            byte[] bytes = ((String) msg.obj).getBytes(StandardCharsets.UTF_8);
            try {
                socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(targetIp), port));
            } catch (IOException ignored) {
                // a lost datagram is not resent
            }
        } else if (msg.what == 3) {
            context.sendBroadcast(new Intent("com.telrizo.control.scrcpy.prepare.finish"));
        }
        // Returning true marks every message as handled, including codes other than 1 and 3.
        return true;
    }

    public final class ReceiveThread extends Thread {
        @Override
        public void run() {
            prepare();
            DatagramSocket s = socket;
            // The buffer is reused, but a new packet is made each round so its length resets to
            // 256. A longer datagram is cut to 256 bytes.
            byte[] buf = new byte[256];
            while (s != null && !s.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(packet);
                } catch (IOException e) {
                    // Closing the socket makes receive throw, which ends this thread.
                    return;
                }
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                // Anything but exactly "0" after trimming enables forwarding: "1\n" gives true, "
                // 0 " gives false, and "x" gives true.
                controlEnabled = !"0".equals(text);
            }
        }
    }

    /**
     * Hears the command session; a lost player goes to the screen's onDisconnect.
     */
    public final class ConnectionListener {
        public void onConnected() {
        }

        public void onDisconnected() {
            SyncController.Callback callback = controller.callback();
            // The callback may be null when no screen is listening; the disconnect is then
            // dropped.
            if (callback != null) callback.onDisconnect();
        }
    }
}
