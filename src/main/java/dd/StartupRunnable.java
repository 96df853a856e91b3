package dd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;

import com.telrizo.controlmoduel.ui.HomeActivity;

/**
 * Work Home does a while after it opened, by kind: 0 listens for the network, whose first
 * validated Wi-Fi starts the splash and update requests (HomeActivity.networkCallback).
 */
public final class StartupRunnable implements Runnable {
    private final HomeActivity activity;
    private final int kind;

    public StartupRunnable(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !activity.isFinishing()) {
            ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), activity.networkCallback);
        }
    }
}
