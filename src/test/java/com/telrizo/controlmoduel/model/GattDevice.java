package com.telrizo.controlmoduel.model;

import static com.telrizo.controlmoduel.model.Frames.bytes;
import static com.telrizo.controlmoduel.model.Frames.hex;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A GAIA GATT device stand-in for the screen tests: the app's GAIAGATTBLEService is bound; once the screen
 * links, the device offers the GAIA service, records each frame the app writes (and hands it to onWrite)
 * and sends what reply is given.
 */
final class GattDevice {
    final GAIAGATTBLEService service;
    final List<String> sent = java.util.Collections.synchronizedList(new ArrayList<>());   // the screens write from their own threads too
    Consumer<byte[]> onWrite = frame -> { };
    private BluetoothGattCharacteristic response;
    private BluetoothGattCallback link;

    GattDevice() throws Exception {
        // a fresh comm controller: an earlier test's screens still sending reach only theirs
        java.lang.reflect.Field f = com.telrizo.controlmoduel.bluetooth.controller.CommMSGController.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(GAIAGATTBLEService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GAIAGATTBLEService.class), service.onBind(null));
    }

    static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The extras DeviceActivity gives a screen of this device type. */
    static Intent intent(int deviceType) {
        return new Intent().putExtra("deviceType", deviceType)
                .putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
    }

    /** Accepts the link the open screen asks for (once: a later screen finds it up). */
    void connect() throws Exception {
        if (link != null) return;
        BluetoothGattService gaia = new BluetoothGattService(GAIAGATTBLEService.GAIA_SERVICE, 0);
        gaia.addCharacteristic(new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_COMMAND, 8, 16));
        response = new BluetoothGattCharacteristic(GAIAGATTBLEService.GAIA_RESPONSE, 16, 16);
        response.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), 16));
        gaia.addCharacteristic(response);
        shadowOf(service.gatt).addDiscoverableService(gaia);
        link = shadowOf(service.gatt).getGattCallback();
        shadowOf(service.gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                link.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                link.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                link.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                link.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                sent.add(hex(c.getValue()));
                onWrite.accept(c.getValue());
            }
        });
        service.gatt.connect();
        idle();
    }

    void reply(String frame) throws Exception {
        response.setValue(bytes(frame));
        link.onCharacteristicChanged(service.gatt, response);
        idle();
    }

    /** The last frame the app wrote. */
    String written() {
        return hex(shadowOf(service.gatt).getLatestWrittenBytes());
    }
}
