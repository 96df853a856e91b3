package app.bluetooth2;

import app.bridge2.DispatchAdapter;
import app.flutter.events.ConnectStateNotifier;

/**
 * Reports the Bluetooth link's ConnectionState values to the Flutter side through adapter, the
 * host plugin that owns the channels (ConnectStateNotifier sends them as onBtConnectState; on
 * DISCONNECTED it finishes the AI module first). errorCode keeps the last link error.
 */
public final class ErrorReporter {
    public static volatile DispatchAdapter adapter;
    public static volatile int state = -1;
    public static volatile int errorCode;

    private ErrorReporter() {
    }

    public static void setErrorCode(int code) {
        errorCode = code;
    }

    public static void setState(int value) {
        reportState(value);
    }

    public static void report(int value) {
        reportState(value);
    }

    /** Nothing is sent while no host plugin is attached. */
    public static void reportState(int value) {
        state = value;
        DispatchAdapter sink = adapter;
        if (sink != null) {
            new ConnectStateNotifier(sink, value, 0).run();
        }
    }
}
