// Stand-in for FastBle's (com.clj.fastble, not served by Maven Central) BleManager, with the
// calls this app makes: BLE scan with a time limit, GATT connect (with retries and a time limit),
// writes split into 20-byte packets (one write at a time, the others queued in the order asked),
// and characteristic notifications, over the Android Bluetooth API. Callbacks come on the main
// thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int PACKET = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private Application context;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private ScanCallback scanCallback;
    private Runnable scanEnd;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    /** This stand-in keeps no log of its own. */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Single operations are not timed here; the GATT stack reports their failures. */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Only the scan rule's time limit is applied here, whereas FastBle also drops results that do
     * not match the rule's device names, address or service UUIDs.
     */
    public void scan(final BleScanCallback callback) {
        BluetoothLeScanner scanner = adapter() == null ? null : adapter().getBluetoothLeScanner();
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        final List<BleDevice> found = new ArrayList<>();
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, final ScanResult result) {
                handler.post(() -> {
                    for (BleDevice d : found) {
                        if (d.getMac().equals(result.getDevice().getAddress())) return;
                    }
                    BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                            result.getScanRecord() == null ? null : result.getScanRecord().getBytes());
                    found.add(device);
                    callback.onScanning(device);
                });
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.post(BleManager.this::cancelScan);
            }
        };
        final ScanCallback started = scanCallback;
        scanEnd = () -> {
            scanEnd = null;
            scanState = BleScanState.STATE_IDLE;
            BluetoothLeScanner s = adapter() == null ? null : adapter().getBluetoothLeScanner();
            if (s != null) s.stopScan(started);
            callback.onScanFinished(found);
        };
        scanState = BleScanState.STATE_SCANNING;
        scanner.startScan(scanCallback);
        callback.onScanStarted(true);
        if (scanRule.getScanTimeOut() > 0) handler.postDelayed(scanEnd, scanRule.getScanTimeOut());
    }

    /** Stops a running scan; its callback gets onScanFinished with what was found. */
    public void cancelScan() {
        Runnable end = scanEnd;
        if (end != null) {
            handler.removeCallbacks(end);
            end.run();
        }
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(adapter().getRemoteDevice(mac)), callback);
    }

    public BluetoothGatt connect(BleDevice device, BleGattCallback callback) {
        // Bluetooth being off is not checked in this stub, whereas FastBle calls onConnectFail at
        // once and returns null.
        Link link = new Link(device, callback);
        links.put(device.getMac(), link);
        callback.onStartConnect();
        link.open();
        return link.gatt;
    }

    public void disconnect(BleDevice device) {
        Link link = device == null ? null : links.get(device.getMac());
        if (link != null && link.gatt != null) {
            link.active = true;
            link.gatt.disconnect();
        }
    }

    private BluetoothGattCharacteristic find(Link link, String service, String characteristic) {
        if (link == null || !link.connected) return null;
        BluetoothGattService s = link.gatt.getService(UUID.fromString(service));
        return s == null ? null : s.getCharacteristic(UUID.fromString(characteristic));
    }

    public void write(BleDevice device, String service, String characteristic, byte[] data, BleWriteCallback callback) {
        Link link = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic c = find(link, service, characteristic);
        if (c == null || data == null) {
            callback.onWriteFailure(new BleException(c == null ? "not connected or no such characteristic" : "no data"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        for (int i = 0; i < data.length; i += PACKET) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET)));
        }
        synchronized (link) {   // the app writes from its own threads too
            link.queue.add(new Write(c, packets, callback));
            if (link.write == null) link.start();
        }
    }

    public void notify(BleDevice device, String service, String characteristic, BleNotifyCallback callback) {
        Link link = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic c = find(link, service, characteristic);
        if (c == null || !setNotify(link, c, true)) {
            callback.onNotifyFailure(new BleException("notification could not be enabled"));
            return;
        }
        link.notifications.put(c.getUuid(), callback);
        // Success is reported here as soon as the descriptor write has started, whereas FastBle
        // waits for onDescriptorWrite and reports a failure status from there.
        callback.onNotifySuccess();
    }

    public boolean stopNotify(BleDevice device, String service, String characteristic) {
        Link link = device == null ? null : links.get(device.getMac());
        BluetoothGattCharacteristic c = find(link, service, characteristic);
        if (c == null) return false;
        link.notifications.remove(c.getUuid());
        return setNotify(link, c, false);
    }

    private static boolean setNotify(Link link, BluetoothGattCharacteristic c, boolean enable) {
        if (!link.gatt.setCharacteristicNotification(c, enable)) return false;
        BluetoothGattDescriptor descriptor = c.getDescriptor(CLIENT_CONFIG);
        // A characteristic without the client config descriptor counts as enabled in this stub,
        // whereas FastBle reports a notify failure for it.
        if (descriptor == null) return true;
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return link.gatt.writeDescriptor(descriptor);
    }

    private static final class Write {
        final BluetoothGattCharacteristic characteristic;
        final List<byte[]> packets;
        final BleWriteCallback callback;
        int current;

        Write(BluetoothGattCharacteristic characteristic, List<byte[]> packets, BleWriteCallback callback) {
            this.characteristic = characteristic;
            this.packets = packets;
            this.callback = callback;
        }
    }

    /** One device's GATT connection. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifications = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected, active;
        int retries;
        Write write;
        final ArrayDeque<Write> queue = new ArrayDeque<>();
        final Runnable overTime = () -> {
            if (gatt != null) gatt.close();
            failed(-1);
        };

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            BluetoothDevice d = device.getDevice();
            gatt = d.connectGatt(context, scanRule.isAutoConnect(), this, BluetoothDevice.TRANSPORT_LE);
            handler.postDelayed(overTime, connectOverTime);
        }

        void failed(int status) {
            handler.removeCallbacks(overTime);
            if (retries < reConnectCount) {
                retries++;
                handler.postDelayed(this::open, reConnectInterval);
                return;
            }
            links.remove(device.getMac());
            callback.onConnectFail(device, new BleException("connect failed, status " + status));
        }

        /** Makes the next queued write (if any) the current one and sends its first packet. */
        synchronized void start() {
            write = queue.poll();
            next();
        }

        /** Writes the current write's next packet; a finished or failed write gives way to the next one. */
        synchronized void next() {
            Write w = write;
            if (w == null) return;
            if (w.current >= w.packets.size()) {
                start();
                return;
            }
            w.characteristic.setValue(w.packets.get(w.current));
            if (!gatt.writeCharacteristic(w.characteristic)) {
                w.callback.onWriteFailure(new BleException("write could not be started"));
                start();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            handler.post(() -> {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    g.close();
                    if (connected) {
                        connected = false;
                        links.remove(device.getMac());
                        callback.onDisConnected(active, device, g, status);
                    } else {
                        failed(status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            handler.post(() -> {
                handler.removeCallbacks(overTime);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    connected = true;
                    callback.onConnectSuccess(device, g, status);
                } else {
                    g.close();
                    failed(status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, final int status) {
            handler.post(() -> {
                Write w = write;
                if (w == null || w.current >= w.packets.size()) return;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    w.callback.onWriteFailure(new BleException("write failed, status " + status));
                    start();
                    return;
                }
                byte[] sent = w.packets.get(w.current++);
                w.callback.onWriteSuccess(w.current, w.packets.size(), sent);
                next();
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            final BleNotifyCallback cb = notifications.get(c.getUuid());
            final byte[] value = c.getValue() == null ? null : c.getValue().clone();
            if (cb != null) handler.post(() -> cb.onCharacteristicChanged(value));
        }
    }
}
