/*
 * Short main-thread steps of a Wi-Fi connection, posted to WifiConnector's handler and chosen by
 * step. Step 2 finishes a successful attempt: it clears connecting and answers the pending Flutter
 * result with true. Step 3 is the timeout, posted with a 60-second delay: it cancels the pending
 * timeout, clears connecting and reports error 2005. Steps 0, 1 and 4 only read the callback field
 * and change nothing.
 */
package app.wifi;

import android.util.Log;

import app.bridge.MultiTypeAdapter;

import io.flutter.plugin.common.MethodChannel;

public final class ConnectStepTask implements Runnable {
    // Selects the action performed in run()
    public final int step;
    public final WifiConnector wifiConnector;

    /**
     * The string argument is accepted but not stored; both constructors keep only the step and the
     * connector.
     */
    public ConnectStepTask(int i, String str, WifiConnector wifiConnector) {
        this.step = i;
        this.wifiConnector = wifiConnector;
    }

    public ConnectStepTask(WifiConnector wifiConnector, int i) {
        this.step = i;
        this.wifiConnector = wifiConnector;
    }

    @Override
    public final void run() {
        WifiConnector wifiConnector;
        switch (this.step) {
            case 0:
                wifiConnector = this.wifiConnector;
                MultiTypeAdapter multiTypeAdapter = wifiConnector.callback;
                return;
            case 1:
                wifiConnector = this.wifiConnector;
                MultiTypeAdapter multiTypeAdapter2 = wifiConnector.callback;
                return;
            case 2:
                wifiConnector = this.wifiConnector;
                wifiConnector.connecting = false;
                MultiTypeAdapter multiTypeAdapter3 = wifiConnector.callback;
                // The callback is null once releaseWifiBind has cleared it, and then the success
                // is dropped.
                if (multiTypeAdapter3 != null) {
                    ((MethodChannel.Result) multiTypeAdapter3.target).success(Boolean.TRUE);
                    return;
                }
                return;
            case 3:
                Log.w("WifiConnectUtils", "Connection timeout");
                wifiConnector = this.wifiConnector;
                // Nulling timeoutTask stops a later cancelTimeout from acting on this already-run
                // instance.
                wifiConnector.cancelTimeout();
                wifiConnector.connecting = false;
                wifiConnector.reportError(2005, "\u8fde\u63a5\u8d85\u65f6");
                return;
            default:
                wifiConnector = this.wifiConnector;
                MultiTypeAdapter multiTypeAdapter4 = wifiConnector.callback;
                return;
        }
    }
}
