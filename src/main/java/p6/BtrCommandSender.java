package p6;

import android.os.Handler;
import android.os.Looper;

import s2.BleEventListener;

/**
 * Parses the hex replies of a BTR device and hands each command code and payload to its listener.
 * A reply reads "FF" + header; from index 11 on, "A8" + three hex digits of command code + two
 * digits + the payload. Message 0 of handler repeats the page's query while running is true.
 */
public abstract class BtrCommandSender {
    public final BleEventListener listener;
    public boolean running = true;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 0 && running) {
            query();
        }
        return true;
    });

    public BtrCommandSender(BleEventListener listener) {
        this.listener = listener;
    }

    public void query() {
    }

    public void parseResponse(String data) {
        if (data == null || !data.startsWith("FF") || data.length() <= 11) return;
        String frame = data.substring(11);
        if (!frame.startsWith("A8") || frame.length() < 7) return;
        try {
            int command = Integer.parseInt(frame.substring(2, 5), 16);
            listener.onResponse(command, frame.substring(7));
        } catch (NumberFormatException ignored) {
        }
    }
}
