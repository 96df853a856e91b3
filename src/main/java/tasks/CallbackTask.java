package tasks;

import app.wifi.WifiConnector;

import io.flutter.plugin.common.MethodChannel;

/**
 * Hands a Wi-Fi connect failure (code and message) to the caller's pending method-call reply on
 * the thread it is posted to. kind is the one WifiConnector gives.
 */
public final class CallbackTask implements Runnable {
    public final WifiConnector connector;
    public final int code;
    public final String message;
    public final int kind;

    public CallbackTask(WifiConnector connector, int code, String message, int kind) {
        this.connector = connector;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (connector.callback != null) {
            ((MethodChannel.Result) connector.callback.target).error("CONNECT_FAILED", message, code);
        }
    }
}
