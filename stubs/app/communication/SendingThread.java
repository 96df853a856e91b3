// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// the thread that owns an RFCOMM socket's output stream; owner and listener are set by the code that uses it.
package app.communication;

import java.io.OutputStream;

public final class SendingThread extends Thread {
    public final OutputStream outputStream;
    public Object owner;
    public Object listener;

    public SendingThread(OutputStream outputStream) {
        this.outputStream = outputStream;
    }
}
