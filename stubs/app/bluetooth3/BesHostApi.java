// Stand-in for the Qualcomm GAIA client library (not served by any registry): its RFCOMM Communicator,
// built as kind 12 by media/decoder/DispatchTask: first is the ReceivingThread, second the SendingThread,
// third the BluetoothSocket they run on.
package app.bluetooth3;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

public final class BesHostApi {
    public static final BesHostApi DEFAULT = new BesHostApi(0, false);
    public final int kind;
    public Object first;
    public Object second;
    public Object third;

    public BesHostApi(int kind, boolean unused) {
        this.kind = kind;
    }

    /** Stops both threads and closes the socket. */
    public void close() {
        if (first != null) {
            ((Thread) first).interrupt();
        }
        if (second != null) {
            ((Thread) second).interrupt();
        }
        if (third != null) {
            try {
                ((BluetoothSocket) third).close();
            } catch (IOException e) {
                // the socket is gone either way
            }
        }
    }
}
