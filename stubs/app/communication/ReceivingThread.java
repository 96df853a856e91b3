// Stand-in for the Qualcomm GAIA client library (not served by any registry):
// the thread that reads an RFCOMM socket's input stream; a failed read reports CONNECTION_LOST to its listener.
package app.communication;

import app.connection.CommunicationListener;
import app.scheduling.TaskScheduler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class ReceivingThread extends Thread {
    public final WeakReference<CommunicationListener> listenerReference;
    public final InputStream inputStream;
    public final TaskScheduler scheduler;

    public ReceivingThread(CommunicationListener listener, InputStream inputStream, TaskScheduler scheduler) {
        this.listenerReference = new WeakReference<>(listener);
        this.inputStream = inputStream;
        this.scheduler = scheduler;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            while (!isInterrupted() && inputStream.read(buffer) >= 0) {
            }
        } catch (IOException e) {
            CommunicationListener listener = listenerReference.get();
            if (listener != null && !isInterrupted()) listener.onError(CommunicationError.CONNECTION_LOST);
        }
    }
}
