/*
 * A single Robolectric test drives the host API's btConnect over the cached Flutter engine. It
 * grants BLUETOOTH_CONNECT, enables the adapter and bonds the target device, then calls btConnect.
 * It then takes the SppConnection held by the scan manager's bridge, waits for its reader thread
 * and writes bytes into the shadow socket. Those bytes are expected back on onBtData as lowercase
 * hex.
 */
package com.telrizo.controlmoduel.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import app.spp.SppConnection;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scan.BluetoothScanManager;

/** The ScDevice host API's connect: the link it makes and the device's bytes on onBtData. */
@RunWith(RobolectricTestRunner.class)
public class ScDeviceLinkTest {
    @Test
    public void hostConnectLinksTheDeviceAndItsBytesReachTheHostAsBtData() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The device is marked bonded so the connect path sees it as paired.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).setBondState(BluetoothDevice.BOND_BONDED);
        DartExecutor dart = FlutterEngineCache.getInstance().get("flutter_boost_default_engine").getDartExecutor();
        List<Object> got = new CopyOnWriteArrayList<>();
        dart.dartHandlers.put("dev.flutter.pigeon.flutter_module.ScDeviceFlutterApi.onBtData", (call, result) -> {
            got.add(call.arguments);
            result.success(null);
        });
        // SPP (transport 0), a product type without its own framing (0).
        String connect = "dev.flutter.pigeon.flutter_module.ScDeviceHostApi.btConnect";
        dart.handleMessageFromDart(connect, new MethodCall(connect, new ArrayList<>(List.of(0L, "00:11:22:33:44:55", 0L))), new MethodChannel.Result() {
            public void success(Object result) { got.add(result); }
            public void error(String code, String message, Object details) { got.add(code); }
            public void notImplemented() { got.add("notImplemented"); }
        });
        // A successful void reply arrives as a list holding one null.
        assertEquals(List.of(Collections.singletonList(null)), got);
        // The link is read from the singleton scan manager's bridge; the cast fails the test if
        // btConnect made another kind.
        SppConnection link = (SppConnection) BluetoothScanManager.getInstance().bridge.secondary;
        // Polls for up to 300 × 10 ms = 3 s, since the reader thread starts off the test thread.
        for (int i = 0; i < 300 && link.readerThread == null; i++) Thread.sleep(10);
        assertTrue(link.readerSocket.isConnected());
        shadowOf(link.readerSocket).getInputStreamFeeder().write(new byte[]{0x5A, 0x01, (byte) 0xFF});
        // got already holds the btConnect reply, so a size of 2 means the first onBtData call has
        // arrived.
        for (int i = 0; i < 300 && got.size() < 2; i++) Thread.sleep(10);
        // The three bytes come back as one lowercase hex string, wrapped in the argument list.
        assertEquals(List.of("5a01ff"), got.get(1));
    }
}
