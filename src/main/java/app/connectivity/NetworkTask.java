package app.connectivity;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Kind 0 of WifiNetworkCallback hands each network change to the main thread: the callback's
 * target, a connectivity listener, learns whether a network is now connected.
 */
public final class NetworkTask implements Runnable {
    private final WifiNetworkCallback callback;
    private final boolean connected;

    public NetworkTask(WifiNetworkCallback callback, boolean connected, int kind) {
        this.callback = callback;
        this.connected = connected;
    }

    @Override
    public void run() {
        ((ConnectivityMonitor.ConnectivityListener) callback.target).onConnectivityChanged(connected);
    }
}
