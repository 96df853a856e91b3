/*
 * Exposes mDNS service discovery to Flutter over a method channel. A startDiscovery call first
 * tears down any earlier run, then schedules a DelayedRunnable on the main-thread handler after
 * 1.5 seconds. stopDiscovery clears the discovering flag, cancels a pending start, stops
 * NsdManager discovery if a listener is registered and releases the Wi-Fi and multicast locks. The
 * listener classes read the shared fields nsdManager, discovering and handler, and report back
 * through sendEvent.
 */
package net.belvelio;

import app.dispatch.MultiTaskRunnable;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import ble.client.DelayedRunnable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.atomic.AtomicBoolean;


public class MdnsDiscoveryPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Read by NsdDiscoveryListener.onServiceFound to drop results after a stop. It is atomic
     * because NSD callbacks can arrive off the main thread.
     */
    public final AtomicBoolean discovering = new AtomicBoolean(false);
    public NsdDiscoveryListener discoveryListener;
    public MethodChannel channel;
    public NsdManager nsdManager;
    public Context context;
    public WifiManager.WifiLock wifiLock;
    public WifiManager.MulticastLock multicastLock;
    /**
     * Bound to the main looper so that posted events and results run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so stopDiscovery can cancel a scheduled start that has not fired yet.
     */
    private Runnable pendingStart;
    public String serviceType = "_fiio._tcp.local.";

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(),
                "com.telrizo.control/flutter_mdns_discovery");
        channel.setMethodCallHandler(this);
        nsdManager = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // The locks exist only when the Wi-Fi service is available, so every use null-checks them.
        if (wifiManager != null) {
            wifiLock = wifiManager.createWifiLock(
                    WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                    "MdnsDiscovery_WifiLock");
            // Not reference counted, so a single release frees the lock however many times it was
            // acquired.
            wifiLock.setReferenceCounted(false);
            multicastLock = wifiManager.createMulticastLock(
                    "MdnsDiscovery_MulticastLock");
            multicastLock.setReferenceCounted(false);
        }
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Stops discovery before the handler is cleared, so the NSD listener and the locks are not
        // left active after detaching.
        stopDiscovery();
        channel.setMethodCallHandler(null);
        channel = null;
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "startDiscovery":
                String type = (String) call.argument("serviceType");
                serviceType = type;
                // A null or empty argument falls back to the built-in default type.
                if (serviceType == null || serviceType.isEmpty()) {
                    serviceType = "_fiio._tcp.local.";
                }
                // Stopping first keeps a second start from stacking a second pending start or
                // listener.
                stopDiscovery();
                pendingStart = new DelayedRunnable(26, this);
                // The call returns success at once; how the start turns out is reported later
                // through events.
                handler.postDelayed(pendingStart, 1500L);
                result.success(null);
                break;
            case "stopDiscovery":
                stopDiscovery();
                result.success(null);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    public final void releaseLocks() {
        // isHeld guards each release, and any exception is dropped so stopDiscovery carries on.
        try {
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
            if (multicastLock != null && multicastLock.isHeld()) {
                multicastLock.release();
            }
        } catch (Exception e) {
        }
    }

    public final void sendEvent(String eventName, String message) {
        handler.post(new MultiTaskRunnable(this, eventName, message, 19));
    }

    public final void stopDiscovery() {
        // Cleared first so that onServiceFound callbacks arriving during teardown are ignored.
        discovering.set(false);
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        try {
            // The listener field is cleared only if stopServiceDiscovery returns normally; if it
            // throws, the old listener stays in place.
            if (discoveryListener != null && nsdManager != null) {
                nsdManager.stopServiceDiscovery(discoveryListener);
                discoveryListener = null;
            }
        } catch (Exception e) {
        }
        // Reached whether or not stopping the NSD discovery threw.
        releaseLocks();
    }
}
