package app.usb;

import app.bluetooth3.BesHostApi;
import app.future.RunnableTask;

/** Hands one chunk read by the BES USB read loop (RunnableTask kind 8) to its host API on the main thread. */
public final class DataReceiver implements Runnable {
    public final RunnableTask reader;
    public final byte[] data;

    public DataReceiver(RunnableTask reader, byte[] data) {
        this.reader = reader;
        this.data = data;
    }

    @Override
    public final void run() {
        ((BesHostApi) this.reader.extra).didReceiveData(this.data);
    }
}
