// Stands for screensync_lib's framed command socket (the screen-sync library, not served): a TCP
// stream of frames, each main command, sub command, body (UTF-8) and data, lengths as big-endian ints.
package com.android.screensync_lib;

import com.android.screensync_lib.entity.ReceiveData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SyncSocket {
    public final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public SyncSocket(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = new DataOutputStream(socket.getOutputStream());
    }

    public static SyncSocket connect(String ip, int port, int timeoutMs) throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(ip, port), timeoutMs);
        return new SyncSocket(s);
    }

    public synchronized void write(int mainCmd, int subCmd, String body, byte[] data) throws IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        byte[] d = data == null ? new byte[0] : data;
        out.writeInt(mainCmd);
        out.writeInt(subCmd);
        out.writeInt(b.length);
        out.write(b);
        out.writeInt(d.length);
        out.write(d);
        out.flush();
    }

    /** Blocks for the next frame; throws at end of stream. */
    public ReceiveData read() throws IOException {
        int main = in.readInt();
        int sub = in.readInt();
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        byte[] d = new byte[in.readInt()];
        in.readFully(d);
        return new ReceiveData(new ReceiveData.Header(main, sub), new String(b, StandardCharsets.UTF_8), d);
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }
}
