/*
 * Process-wide Wi-Fi connector, reached through getInstance, that turns one connect request from
 * Flutter into a single attempt at a time. connect checks the SSID, stores the pending callback,
 * sets connecting and switches Wi-Fi on if needed. It then hands the work to a single-thread
 * executor, which uses a WifiNetworkSpecifier request on API 29+ or a WifiManager configuration on
 * older versions. Both paths arm a 60-second timeout task on the main-thread handler, and success,
 * timeout and reportError all clear connecting so the next request is accepted. The fields
 * timeoutTask, stateReceiver and callback are written from both the executor thread and
 * main-thread tasks.
 */
package app.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ai.DispatchTask;
import app.bridge.MultiTypeAdapter;
import app.connectivity.WifiNetworkCallback;

import maps.MapBuilder;

import io.flutter.plugin.common.MethodChannel;

import util.LogFormatter;


import tasks.CallbackTask;

public final class WifiConnector {
    public static WifiConnector instance;
    /**
     * Request callback for the specifier path; it is unregistered before each new request and
     * again in unbindNetwork.
     */
    public final WifiNetworkCallback networkCallback = new WifiNetworkCallback(2, this);
    public final Context context;
    public final ConnectivityManager connectivityManager;
    /**
     * unbindNetwork acts only while this is non-null and clears it afterwards.
     */
    public Network boundNetwork;
    /**
     * Holds the pending step-3 timeout so it can be removed from the handler when the attempt
     * ends.
     */
    public ConnectStepTask timeoutTask;
    public String targetSsid;
    public final Handler handler;
    public final WifiManager wifiManager;
    public final ExecutorService executor;
    /**
     * Blocks overlapping attempts: connect sets it, and it is cleared on success, timeout, error
     * or releaseWifiBind.
     */
    public boolean connecting = false;
    /**
     * Its target field holds the Flutter MethodChannel.Result that step 2 or the error path
     * answers.
     */
    public MultiTypeAdapter callback;
    private NetworkStateReceiver stateReceiver;

    public WifiConnector(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Step tasks and the timeout run on the main looper, while the executor runs connect
        // attempts one after another on one background thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Double-checked lazy creation; it keeps the application context, not the caller's, so an
     * Activity passed in is not retained.
     */
    public static WifiConnector getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiConnector.class) {
                if (instance == null) {
                    instance = new WifiConnector(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no timeout is armed; otherwise it removes the pending task and forgets it.
     */
    public final void cancelTimeout() {
        ConnectStepTask connectStepTask = this.timeoutTask;
        if (connectStepTask != null) {
            this.handler.removeCallbacks(connectStepTask);
            this.timeoutTask = null;
        }
    }

    /**
     * IllegalArgumentException means the receiver was already unregistered, for example by
     * NetworkStateReceiver on success; the field is cleared either way.
     */
    private void unregisterStateReceiver() {
        if (this.stateReceiver != null) {
            try {
                this.context.unregisterReceiver(this.stateReceiver);
            } catch (IllegalArgumentException e) {
                Log.e("WifiConnectUtils", "unregisterReceiver failed " + e);
            }
            this.stateReceiver = null;
        }
    }

    /**
     * Errors raised directly here put the numeric code in the details argument of Result.error,
     * next to a text message.
     */
    public final void connect(String str, String str2, MultiTypeAdapter multiTypeAdapter) {
        MethodChannel.Result resultCallback = (MethodChannel.Result) multiTypeAdapter.target;
        // Because of trim(), an SSID of only spaces is rejected with 2002; the plugin has already
        // rejected null or empty SSIDs.
        if (str.trim().isEmpty()) {
            resultCallback.error("CONNECT_FAILED", "SSID\u4e0d\u80fd\u4e3a\u7a7a", 2002);
            return;
        }
        // A second request during an attempt gets 2006 at once and leaves the first attempt's
        // callback in place.
        if (this.connecting) {
            resultCallback.error("CONNECT_FAILED", "\u6b63\u5728\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u5019", 2006);
            return;
        }
        this.targetSsid = str.trim();
        this.callback = multiTypeAdapter;
        this.connecting = true;
        // From here on, failures go through reportError, because callback and connecting are
        // already set and must be reset.
        if (this.wifiManager == null) {
            reportError(2008, "WiFi\u670d\u52a1\u4e0d\u53ef\u7528");
            return;
        }
        String str3 = this.targetSsid;
        // Wi-Fi is switched on first and the attempt starts after a delay
        if (!this.wifiManager.isWifiEnabled()) {
            this.handler.post(new DispatchTask(5, multiTypeAdapter));
            // setWifiEnabled can return false when the platform refuses to let the app toggle
            // Wi-Fi; the attempt then ends with 2001.
            if (this.wifiManager.setWifiEnabled(true)) {
                // The 3-second delay gives the radio time to come up before the step-0 task moves
                // the attempt to the executor.
                this.handler.postDelayed(new ConnectAttemptTask(this, str3, str2, 0), 3000L);
                return;
            } else {
                reportError(2001, "\u65e0\u6cd5\u5f00\u542fWiFi");
                return;
            }
        }
        this.handler.post(new ConnectStepTask(this, 4));
        ConnectAttemptTask connectAttemptTask = new ConnectAttemptTask(this, str3, str2, 1);
        this.executor.execute(connectAttemptTask);
    }

    /**
     * Pre-API-29 path, run on the executor. It returns early with a step-2 success when already on
     * the SSID; otherwise it reuses a saved configuration or adds a new one. In both of those
     * cases it disconnects, enables the network, arms the timeout and registers a new
     * NetworkStateReceiver for that network id.
     */
    public final void connectLegacy(String str, String str2) {
        WifiManager wifiManager = this.wifiManager;
        this.handler.post(new ConnectStepTask(1, str, this));
        try {
            if (str.equals(getCurrentSsid())) {
                Log.d("WifiConnectUtils", "Already connected to ".concat(str));
                this.handler.post(new ConnectStepTask(2, str, this));
                return;
            }
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
            if (configuredNetworks != null) {
                for (WifiConfiguration configuration : configuredNetworks) {
                    String configSsid = configuration.SSID;
                    // Saved SSIDs are stored in double quotes, so "Home" with quotes becomes Home
                    // before it is compared with the plain target.
                    if (configSsid != null && configSsid.startsWith("\"") && configSsid.endsWith("\"")) {
                        configSsid = configSsid.substring(1, configSsid.length() - 1);
                    }
                    if (str.equals(configSsid)) {
                        Log.d("WifiConnectUtils", "Found existing config for " + str + ", connecting...");
                        wifiManager.disconnect();
                        Log.d("WifiConnectUtils", "enableNetwork result: " + wifiManager.enableNetwork(configuration.networkId, true));
                        int networkId = configuration.networkId;
                        // In this branch the enableNetwork result is only logged; the receiver or
                        // the timeout decides the outcome.
                        cancelTimeout();
                        this.timeoutTask = new ConnectStepTask(this, 3);
                        this.handler.postDelayed(this.timeoutTask, 60000L);
                        // Any receiver from an earlier attempt is dropped first, so only one
                        // listens for state changes.
                        unregisterStateReceiver();
                        this.stateReceiver = new NetworkStateReceiver(networkId, str, this);
                        this.context.registerReceiver(this.stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
                        return;
                    }
                }
            }
            // With no saved match, a new configuration is built with the SSID and passphrase
            // wrapped in double quotes.
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = LogFormatter.join("\"", str, "\"");
            if (str2 != null && !str2.isEmpty()) {
                configuration.preSharedKey = LogFormatter.join("\"", str2, "\"");
            } else {
                // Open network: no key management
                configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            }
            int addNetwork = wifiManager.addNetwork(configuration);
            // addNetwork returns -1 on failure, which ends the attempt with 2006.
            if (addNetwork == -1) {
                reportError(2006, "\u6dfb\u52a0WiFi\u914d\u7f6e\u5931\u8d25");
                return;
            }
            Log.d("WifiConnectUtils", "Added new config for " + str + ", netId: " + addNetwork);
            wifiManager.disconnect();
            boolean enableNetwork = wifiManager.enableNetwork(addNetwork, true);
            Log.d("WifiConnectUtils", "enableNetwork result: " + enableNetwork);
            if (!enableNetwork) {
                reportError(2006, "\u542f\u7528WiFi\u7f51\u7edc\u5931\u8d25");
                return;
            }
            cancelTimeout();
            this.timeoutTask = new ConnectStepTask(this, 3);
            this.handler.postDelayed(this.timeoutTask, 60000L);
            unregisterStateReceiver();
            this.stateReceiver = new NetworkStateReceiver(addNetwork, str, this);
            this.context.registerReceiver(this.stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            Log.e("WifiConnectUtils", "doConnectLegacy failed " + e);
            reportError(2008, "\u8fde\u63a5\u5931\u8d25: " + e.getMessage());
        }
    }

    /**
     * API 29+ path: asks ConnectivityManager for a Wi-Fi network matching the SSID and the
     * optional WPA2 passphrase. The outcome arrives in networkCallback, and the 60-second timeout
     * ends the attempt if none does.
     */
    public final void connectWithSpecifier(String str, String str2) {
        WifiNetworkSpecifier build;
        this.handler.post(new ConnectStepTask(0, str, this));
        try {
            WifiNetworkSpecifier.Builder ssid = new WifiNetworkSpecifier.Builder().setSsid(str);
            if (str2 != null && !str2.isEmpty()) {
                ssid.setWpa2Passphrase(str2);
            }
            build = ssid.build();
            // Wi-Fi transport without requiring the internet capability
            NetworkRequest build2 = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(build).build();
            Log.d("WifiConnectUtils", "Requesting network connection to: " + str + " (API " + Build.VERSION.SDK_INT + ")");
            // requestNetwork rejects a callback that is already registered, so it is unregistered
            // first; when it was not registered, the resulting IllegalArgumentException is only
            // logged.
            try {
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (IllegalArgumentException e) {
                Log.d("WifiConnectUtils", "networkCallback was not registered");
            }
            this.connectivityManager.requestNetwork(build2, this.networkCallback);
            cancelTimeout();
            this.timeoutTask = new ConnectStepTask(this, 3);
            this.handler.postDelayed(this.timeoutTask, 60000L);
        } catch (Exception e) {
            Log.e("WifiConnectUtils", "connectWithSpecifier failed " + e);
            reportError(2008, "\u8fde\u63a5\u5931\u8d25: " + e.getMessage());
        }
    }

    /**
     * Returns null when there is no Wi-Fi service or connection info. Otherwise it returns the
     * SSID with one surrounding pair of quotes removed, so "Lab" with quotes gives Lab, and an
     * unquoted value comes back unchanged.
     */
    public final String getCurrentSsid() {
        if (this.wifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        String ssid = connectionInfo.getSSID();
        return (ssid == null || !ssid.startsWith("\"") || !ssid.endsWith("\"")) ? ssid : MapBuilder.trimEnds(1, 1, ssid);
    }

    /**
     * Single exit for failures: it tears down the timeout, receiver and binding on the calling
     * thread, then sends the code and message to Flutter through a CallbackTask posted to the main
     * handler.
     */
    public final void reportError(int i, String str) {
        cancelTimeout();
        this.connecting = false;
        unregisterStateReceiver();
        unbindNetwork();
        this.handler.post(new CallbackTask(this, i, str, 10));
    }

    /**
     * Passing null to bindProcessToNetwork returns the process to the default network; the
     * callback is unregistered so the requested network can be released.
     */
    public final void unbindNetwork() {
        if (this.boundNetwork != null) {
            try {
                this.connectivityManager.bindProcessToNetwork(null);
                this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception e) {
                Log.e("WifiConnectUtils", "unbind failed " + e);
            }
            this.boundNetwork = null;
        }
    }
}
