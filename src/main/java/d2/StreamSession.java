/*
 * Serves the player's command stream over TCP, one connection at a time. serve binds a server
 * socket to port, blocks in accept, then reads commands from that peer and writes each reply back
 * until a read or write fails; it then closes the peer, tells the listeners and waits for the next
 * connection. serve blocks, so SendThread runs it on its own thread. close, called from another
 * thread, closes the server socket and the peer, and that ends the loops. server and peer are
 * volatile so close sees the sockets that serve stored.
 */
package d2;

import com.android.fiiosync.ui.SyncController;
import com.android.screensync_lib.SyncSocket;
import com.android.screensync_lib.entity.ReceiveData;

import java.io.IOException;
import java.net.ServerSocket;

import y1.ControlSender;
import z1.ScreenSyncManager;

/**
 * The command stream with the player: it listens on port, the player connects and sends its
 * commands, and each one is answered with dataCallback's reply (null sends nothing). The
 * manager's listeners hear each connect and disconnect.
 */
public class StreamSession {
    public static int port = 27183;
    public SyncController.Callback dataCallback;
    public volatile ServerSocket server;
    public volatile SyncSocket peer;

    public void serve() {
        ScreenSyncManager manager = ScreenSyncManager.ScreenSyncManagerHolder.INSTANCE;
        // Try-with-resources closes the server socket on every way out of serve, including an
        // accept that throws.
        try (ServerSocket serverSocket = new ServerSocket(port)) {
            server = serverSocket;
            // Once close has run, isClosed is true, so after the current peer's loop ends no
            // further accept is attempted.
            while (!serverSocket.isClosed()) {
                SyncSocket socket = new SyncSocket(serverSocket.accept());
                peer = socket;
                for (ControlSender.ConnectionListener l : manager.listeners) l.onConnected();
                try {
                    while (true) {
                        ReceiveData receiveData = socket.read();
                        // dataCallback is read once into a local, so a callback swapped in from
                        // another thread cannot turn non-null between the null check and the call.
                        SyncController.Callback callback = dataCallback;
                        ReplyData reply = callback == null ? null : callback.handleCommand(receiveData);
                        if (reply != null) {
                            // The reply carries the sub command from the request's header, so the
                            // player can match each answer to the command it sent.
                            socket.write(reply.code, receiveData.getHeader().getSubCmd(), reply.body, reply.data);
                        }
                    }
                } catch (IOException e) {
                    // Only this peer is dropped here. For example, when close() shuts the peer,
                    // read throws, this block runs, and the outer loop then sees the closed server
                    // socket and exits.
                    socket.close();
                    peer = null;
                    for (ControlSender.ConnectionListener l : manager.listeners) l.onDisconnected();
                }
            }
        } catch (IOException ignored) {
            // closed by close()
        }
    }

    public void close() {
        try {
            if (server != null) server.close();
        } catch (IOException ignored) {
        }
        // Closing the peer as well unblocks a read that is waiting, which a closed server socket
        // alone would not do.
        if (peer != null) peer.close();
    }
}
