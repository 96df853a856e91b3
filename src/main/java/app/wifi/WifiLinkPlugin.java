/*
 * Flutter plugin on the com.telrizo.control/flutter_wifi_link channel that serves three calls.
 * startWifiScan registers a scan-results receiver, kept in the static WifiScanParser.helper,
 * starts a scan, and also pushes the currently cached results to Dart through onWifiScan.
 * connectWifi wraps the Result and hands it to the WifiConnector singleton, which answers later.
 * releaseWifiBind resets that singleton and restores default routing, and detaching unregisters
 * the scan receiver and clears the channel handler.
 */
package app.wifi;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import app.bluetooth2.WifiScanParser;
import app.bridge.MultiTypeAdapter;

import ble.client.SystemEventReceiver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class WifiLinkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public Context context;
    public MethodChannel channel;

    @Override
    public final void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Context context = flutterPluginBinding.getApplicationContext();
        this.context = context;
        MethodChannel methodChannelWrapper = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.telrizo.control/flutter_wifi_link");
        this.channel = methodChannelWrapper;
        methodChannelWrapper.setMethodCallHandler(this);
    }

    @Override
    public final void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        Context context = this.context;
        // helper is static and outlives this plugin instance, so it is unregistered here to stop
        // it from holding onto the context.
        if (context != null && WifiScanParser.helper != null) {
            try {
                context.unregisterReceiver(WifiScanParser.helper);
            } catch (IllegalArgumentException unused) {
            }
            WifiScanParser.helper = null;
        }
        MethodChannel methodChannelWrapper = this.channel;
        if (methodChannelWrapper != null) {
            methodChannelWrapper.setMethodCallHandler(null);
            this.channel = null;
        }
        this.context = null;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        String str = methodCall.method;
        switch (str) {
            case "startWifiScan":
                Context context = this.context;
                // Before attach or after detach there is no context, and the call fails with
                // NO_CONTEXT.
                if (context == null || this.channel == null) {
                    methodResult.error("NO_CONTEXT", "\u63d2\u4ef6\u672a\u5c31\u7eea", null);
                    return;
                }
                MethodChannel methodChannelWrapper = this.channel;
                WifiManager wifiManager2 = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager2 != null) {
                    // A receiver left from an earlier scan is removed first, so only one
                    // SystemEventReceiver reports results.
                    if (WifiScanParser.helper != null) {
                        try {
                            context.unregisterReceiver(WifiScanParser.helper);
                        } catch (IllegalArgumentException unused) {
                        }
                        WifiScanParser.helper = null;
                    }
                    WifiScanParser.helper = new SystemEventReceiver(methodChannelWrapper, wifiManager2);
                    IntentFilter intentFilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                    // From Android 13 a runtime registration can state its export flag;
                    // RECEIVER_NOT_EXPORTED keeps other apps from sending to it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(WifiScanParser.helper, intentFilter, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        context.registerReceiver(WifiScanParser.helper, intentFilter);
                    }
                    try {
                        wifiManager2.startScan();
                    } catch (SecurityException unused2) {
                        // If startScan is denied, the receiver is removed and only the cached
                        // results below are sent.
                        SystemEventReceiver receiver = WifiScanParser.helper;
                        if (receiver != null) {
                            try {
                                context.unregisterReceiver(receiver);
                            } catch (IllegalArgumentException unused3) {
                            }
                            WifiScanParser.helper = null;
                        }
                    }
                    ArrayList results;
                    try {
                        // Results the system already holds are sent at once; if reading them is
                        // denied, the call still succeeds with null.
                        results = WifiScanParser.parseScanResults(wifiManager2.getScanResults());
                    } catch (SecurityException unused4) {
                        methodResult.success(null);
                        return;
                    }
                    methodChannelWrapper.invokeMethod("onWifiScan", results, null);
                }
                // Also reached when WifiManager is null, in which case nothing is scanned or sent.
                methodResult.success(null);
                return;
            case "connectWifi":
                Context context2 = this.context;
                String str2 = (String) methodCall.argument("ssid");
                String str3 = (String) methodCall.argument("password");
                // An empty password is passed on as null, so WifiConnector treats the network as
                // open.
                if (str2 == null || str2.isEmpty()) {
                    methodResult.error("INVALID_PARAM", "SSID\u4e0d\u80fd\u4e3a\u7a7a", null);
                    return;
                }
                // The Result is not answered here; WifiConnector replies through the adapter on
                // success or error.
                MultiTypeAdapter adapter = new MultiTypeAdapter(27, methodResult);
                if (str3 != null && !str3.isEmpty()) {
                    WifiConnector.getInstance(context2).connect(str2, str3, adapter);
                    return;
                }
                WifiConnector.getInstance(context2).connect(str2, null, adapter);
                return;
            case "releaseWifiBind":
                // Once callback is cleared, a success from an attempt that is still running is not
                // delivered.
                WifiConnector wifiConnector2 = WifiConnector.getInstance(this.context);
                wifiConnector2.cancelTimeout();
                wifiConnector2.connecting = false;
                wifiConnector2.unbindNetwork();
                wifiConnector2.callback = null;
                Log.d("WifiConnectUtils", "\u5df2\u89e3\u9664AP\u7f51\u7edc\u7ed1\u5b9a\uff0c\u6062\u590d\u9ed8\u8ba4\u8def\u7531");
                methodResult.success(null);
                return;
            default:
                methodResult.notImplemented();
                return;
        }
    }
}
