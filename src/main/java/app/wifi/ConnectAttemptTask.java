/*
 * Runnable that carries out one Wi-Fi connect attempt for WifiConnector in two steps, chosen by
 * step. Step 0 runs after Wi-Fi has just been switched on: it posts a step-4 ConnectStepTask to
 * the main handler and queues a step-1 copy of itself on the single-thread executor. Any other
 * step calls the specifier or legacy connect path off the main thread and turns any exception into
 * error 2008.
 */
package app.wifi;

import android.os.Build;
import android.util.Log;

public final class ConnectAttemptTask implements Runnable {
    public final int step;
    public final WifiConnector wifiConnector;
    public final String password;
    public final String ssid;

    /**
     * The arguments come in a fixed order: ssid, then password, with the step selector last.
     */
    public ConnectAttemptTask(WifiConnector wifiConnector, String str, String str2, int i) {
        this.step = i;
        this.wifiConnector = wifiConnector;
        this.ssid = str;
        this.password = str2;
    }

    @Override
    public final void run() {
        WifiConnector wifiConnector;
        String str;
        String str2;
        switch (this.step) {
            case 0:
                wifiConnector = this.wifiConnector;
                wifiConnector.handler.post(new ConnectStepTask(wifiConnector, 4));
                // A new task is queued instead of continuing inline, so the connect work leaves
                // the handler's main thread and runs on the executor.
                wifiConnector.executor.execute(new ConnectAttemptTask(this.wifiConnector, this.ssid, this.password, 1));
                return;
            default:
                wifiConnector = this.wifiConnector;
                int i = Build.VERSION.SDK_INT;
                str = this.ssid;
                str2 = this.password;
                try {
                    // API 29+ connects through a network request, older versions through WifiManager
                    if (i >= Build.VERSION_CODES.Q) {
                        wifiConnector.connectWithSpecifier(str, str2);
                        return;
                    } else {
                        wifiConnector.connectLegacy(str, str2);
                        return;
                    }
                } catch (Exception e) {
                    // reportError clears the connecting flag, the timeout and any binding before
                    // posting the error, so a later connect call is accepted.
                    Log.e("WifiConnectUtils", "connect failed " + e);
                    wifiConnector.reportError(2008, "\u8fde\u63a5\u5931\u8d25: " + e.getMessage());
                    return;
                }
        }
    }
}
