/*
 * Background thread that reads the Bluetooth socket of an SppConnection and forwards what it
 * receives as hex text. While softHold is set, each read goes through the splitter's q into
 * frames; with no splitter, the read goes out as one raw chunk. Each hex string is wrapped in an
 * RxEvent for ErrorReporter.adapter and run on BackgroundExecutor. While softHold is clear, the
 * splitter's K is called and the bytes are not forwarded. If the stream ends or fails without a
 * stop request, it may report DISCONNECTED and then posts an abort to the main thread.
 */
package app.spp;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;

import android.bluetooth.BluetoothSocket;

import app.bluetooth.ConnectionState;
import app.bluetooth2.ErrorReporter;
import app.bridge2.DispatchAdapter;
import executor.BackgroundExecutor;
import app.log.Logger2;
import app.events.RxEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class SocketReader extends Thread {
    public final SppConnection owner;
    /**
     * Cleared by SppConnection.disconnect before it closes the socket, so the read failure that
     * follows is neither logged nor turned into a second abort.
     */
    public volatile boolean running = true;
    public final BluetoothSocket socket;
    public final FrameSplitter splitter;

    public SocketReader(SppConnection connection, BluetoothSocket bluetoothSocket, FrameSplitter frameSplitter) {
        super();
        this.owner = connection;
        this.socket = bluetoothSocket;
        this.splitter = frameSplitter;
        setName("sc-spp-reader");
    }

    @Override
    public final void run() {
        // Reused for every read; only the first read bytes are valid on each pass.
        byte[] buffer = new byte[1024];
        try {
            try {
                InputStream inputStream = this.socket.getInputStream();
                while (this.running && !this.owner.abortRequested.get()) {
                    int read = inputStream.read(buffer);
                    // A negative count means end of stream and breaks out of the loop.
                    if (read >= 0) {
                        if (!this.owner.softHold) {
                            FrameSplitter frameSplitter = this.splitter;
                            if (frameSplitter != null) {
                                frameSplitter.K();
                            }
                        } else {
                            FrameSplitter activeSplitter = this.splitter;
                            if (activeSplitter != null) {
                                ArrayList<byte[]> frames = activeSplitter.q(read, buffer);
                                int frameCount = frames.size();
                                for (int index = 0; index < frameCount; index++) {
                                    byte[] frame = frames.get(index);
                                    String hexText = HexUtils.bytesToHexString(frame);
                                    DispatchAdapter sink = ErrorReporter.adapter;
                                    if (sink != null && hexText != null) {
                                        BackgroundExecutor.execute(new RxEvent(sink, hexText, 0));
                                    }
                                }
                            } else {
                                // The copy trims the buffer to this read's bytes before hex
                                // encoding.
                                String rawText = HexUtils.bytesToHexString(Arrays.copyOf(buffer, read));
                                Logger2.info("e", "spp rx raw: " + rawText);
                                DispatchAdapter rawSink = ErrorReporter.adapter;
                                if (rawSink != null && rawText != null) {
                                    BackgroundExecutor.execute(new RxEvent(rawSink, rawText, 0));
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException ex) {
                // Errors after a stop request come from the socket being closed and stay silent.
                if (this.running && !this.owner.abortRequested.get()) {
                    if (!this.owner.softHold) {
                        Logger2.info("e", "reader dropped during soft hold");
                    } else {
                        Logger2.exception("e", "reader stopped", ex);
                    }
                }
            }
        } finally {
            // K runs on every exit path, including exceptions other than IOException.
            FrameSplitter frameSplitter = this.splitter;
            if (frameSplitter != null) {
                frameSplitter.K();
            }
        }
        // A requested stop ends here and leaves state reporting to whoever stopped the reader.
        if (!this.running || this.owner.abortRequested.get()) {
            return;
        }
        // DISCONNECTED is reported only if wasConnected and softHold were both set; wasConnected
        // is cleared either way, so a later path does not report it again.
        boolean notifyState = this.owner.wasConnected && this.owner.softHold;
        this.owner.wasConnected = false;
        if (notifyState) {
            ErrorReporter.reportState(ConnectionState.DISCONNECTED.getValue());
        }
        // Mode 1 runs abort() on the main thread, which in turn queues disconnect() on the
        // sc-spp-io queue.
        this.owner.mainHandler.post(new ActionTask(this.owner, 1));
    }
}
