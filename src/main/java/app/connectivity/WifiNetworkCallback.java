/*
 * Routes Android network callbacks to one of three handlers chosen by kind. Kind 0 posts a
 * NetworkTask with an available or lost flag to the main looper, kind 1 posts a
 * ConnectivityUpdateTask through the broadcast receiver, and any other kind drives a
 * WifiConnector's join attempt. For the connector, the connecting flag is the shared state: the
 * first onAvailable while it is set binds the process to the network and clears it, so later
 * callbacks no longer report success or errors. Capability, losing and unavailable events only log
 * or report when kind is exactly 2.
 */
package app.connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import app.ai.DispatchTask;
import app.wifi.WifiConnector;
import netstate.ConnectivityUpdateTask;

public final class WifiNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Selects the handler; target must be of the matching type for the kind, or the casts below
     * throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void onAvailable(final Network n) {
        switch (kind) {
            case 0:
                // The boolean separates availability (true) from loss (false, in onLost).
                NetworkTask task = new NetworkTask(this, true, 0);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
                break;
            case 1:
                ConnectivityBroadcastReceiver receiver = (ConnectivityBroadcastReceiver) target;
                ConnectivityUpdateTask updateTask = new ConnectivityUpdateTask(receiver, 0);
                receiver.c.post(updateTask);
                break;
            default:
                onApAvailable((WifiConnector) target, n);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        switch (kind) {
            case 2:
                super.onCapabilitiesChanged(network, caps);
                Log.d("WifiConnectUtils", "Network capabilities changed: " + caps);
                break;
            default:
                super.onCapabilitiesChanged(network, caps);
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        switch (kind) {
            case 2:
                super.onLosing(network, maxMsToLive);
                Log.d("WifiConnectUtils", "Network losing: " + network);
                break;
            default:
                super.onLosing(network, maxMsToLive);
        }
    }

    @Override
    public final void onLost(final Network n) {
        switch (kind) {
            case 0:
                NetworkTask task = new NetworkTask(this, false, 0);
                new android.os.Handler(android.os.Looper.getMainLooper()).post(task);
                break;
            case 1:
                ConnectivityBroadcastReceiver receiver = (ConnectivityBroadcastReceiver) target;
                ConnectivityUpdateTask updateTask = new ConnectivityUpdateTask(receiver, 1);
                receiver.c.post(updateTask);
                break;
            default:
                onLost(n, (WifiConnector) target);
        }
    }

    @Override
    public void onUnavailable() {
        switch (kind) {
            case 2:
                super.onUnavailable();
                Log.d("WifiConnectUtils", "Network unavailable");
                WifiConnector connector = (WifiConnector) target;
                // Only reports the timeout while a join is still pending; once onApAvailable has
                // cleared connecting, a late unavailable event is ignored.
                if (connector.connecting) {
                    connector.reportError(2007, "连接超时");
                }
                break;
            default:
                super.onUnavailable();
        }
    }

    public WifiNetworkCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private void onApAvailable(WifiConnector connector, final Network n) {
        if (connector.connecting) {
            // Recorded before binding, so the connector keeps the network even if binding throws.
            connector.boundNetwork = n;
            try {
                connector.connectivityManager.bindProcessToNetwork(n);
                Log.d("WifiConnectUtils", "立即绑定AP网络成功");
            } catch (Exception e) {
                // A bind failure is only logged; the join is still treated as successful below.
                Log.e("WifiConnectUtils", "bind failed " + e);
            }

            connector.cancelTimeout();
            // Cleared so any repeated onAvailable, and later unavailable or lost callbacks, take
            // no action.
            connector.connecting = false;
            connector.handler.post(new DispatchTask(7, this));
            return;
        }
    }

    private void onLost(Network n, WifiConnector connector) {
        super.onLost(n);
        Log.d("WifiConnectUtils", "Network lost: " + n);
        if (connector.connecting) {
            String ssid = connector.getCurrentSsid();
            // Only report a drop when the lost network is not the one being joined
            if (ssid == null || !ssid.equals(connector.targetSsid)) {
                connector.reportError(2006, "WiFi连接断开");
            }
        }
    }
}
