/*
 * Broadcast receiver that confirms a legacy WifiManager connection. connectLegacy registers it
 * with the network id passed to enableNetwork and with the target SSID. On each network-state
 * change it checks that the current connection has that id and that the unquoted current SSID
 * matches. On a match it cancels the 60-second timeout, unregisters itself and posts a
 * DispatchTask with itself and the SSID to the main handler.
 */
package app.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import app.ai.DispatchTask;

public final class NetworkStateReceiver extends BroadcastReceiver {
    public final WifiConnector connector;
    public final int networkId;
    public final String ssid;
    public NetworkStateReceiver(int i, String str, WifiConnector wifiConnector) {
        super();
        this.connector = wifiConnector;
        this.networkId = i;
        this.ssid = str;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                WifiConnector wifiConnector = this.connector;
                WifiInfo connectionInfo = wifiConnector.wifiManager.getConnectionInfo();
                if (connectionInfo != null && connectionInfo.getNetworkId() == this.networkId) {
                    String currentSsid = wifiConnector.getCurrentSsid();
                    Log.d("WifiConnectUtils", "Legacy connection success: " + currentSsid);
                    String str = this.ssid;
                    // A matching id is not enough; the SSID must also equal the target, otherwise
                    // the event is ignored and the timeout keeps running.
                    if (str.equals(currentSsid)) {
                        wifiConnector.cancelTimeout();
                        try {
                            // After this, later state broadcasts are ignored; the catch covers a
                            // receiver that unregisterStateReceiver has already removed.
                            context.unregisterReceiver(this);
                        } catch (Exception unused) {
                        }
                        wifiConnector.handler.post(new DispatchTask(this, str));
                    }
                }
            }
        }
    }
}
