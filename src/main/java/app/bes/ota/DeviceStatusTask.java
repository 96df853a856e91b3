package app.bes.ota;

import android.app.Application;
import android.net.Uri;
import android.os.Handler;

import bes.HostTask;
import bes.OtaManager;

import app.bluetooth4.PlatformBridge;

import channel.ChannelSetup;

import connection.ConnectionType;

import app.bluetooth.BtDeviceModel;
import app.bluetooth.TransportType;

import app.bluetooth3.BesHostApi;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.log.Logger2;

import manager.ConnectionManager;

import app.bluetooth2.ErrorReporter;

import app.session.CallbackAdapter;

import status.StatusCallback;

import transport.OtaTransport;

import maps.MapBuilder;

import view.PairState;

/**
 * Three behaviours selected by kind: 0 relays OTA status from a StatusCallback's session to its
 * callback, 1 starts a connection to an address, and any other kind updates a PairState.
 */
public final class DeviceStatusTask implements Runnable {

    public final int kind;

    public final Object target;

    public final int first;

    public final int second;

    /**
     * Connect task with kind fixed at 1. The transport value goes in first, and second is passed
     * on to the connect calls.
     */
    public DeviceStatusTask(int first, String address, int second) {
        this.kind = 1;
        this.first = first;
        this.target = address;
        this.second = second;
    }

    public DeviceStatusTask(Object target, int first, int second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int first = this.first;
        int second = this.second;
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                ChannelSetup setup = (ChannelSetup) ((StatusCallback) target).session;
                OtaManager otaManager = (OtaManager) setup.otaManager;
                Logger2.log("ota", "status: " + first + " value: " + second);
                // first is the status code and second its value. Codes not handled below send
                // nothing.
                if (first == 0) {
                    HashMap readyMap = MapBuilder.singleEntry("status", "READY");
                    ((CallbackAdapter) setup.callback).send(readyMap);
                    OtaTransport transport = (OtaTransport) otaManager.connector.transport;
                    Handler handler = transport.handler;
                    BesHostApi besHostApi = transport.hostApi;
                    // READY is sent before the host task is posted and the transport proceeds.
                    handler.post(new HostTask(besHostApi, 2));
                    transport.proceed();
                    return;
                }
                if (first == 1) {
                    HashMap startMap = MapBuilder.singleEntry("status", "START_UPGRADE");
                    ((CallbackAdapter) setup.callback).send(startMap);
                    return;
                }
                if (first == 2) {
                    // The value is sent as a decimal string, e.g. 42 becomes "42.0".
                    String valueOf = String.valueOf(second * 1.0d);
                    HashMap hashMap = new HashMap();
                    hashMap.put("status", "PROGRESS");
                    hashMap.put("info", valueOf);
                    ((CallbackAdapter) setup.callback).send(hashMap);
                    return;
                }
                if (first == 5) {
                    HashMap successMap = MapBuilder.singleEntry("status", "UPGRADE_SUCCESS");
                    ((CallbackAdapter) setup.callback).send(successMap);
                    return;
                }
                // Only status 7 reaches the error mapping below.
                if (first != 7) {
                    if (first == 10026) {
                        HashMap connectedMap = MapBuilder.singleEntry("status", "CONNECT_SUCCESS");
                        ((CallbackAdapter) setup.callback).send(connectedMap);
                        HashMap initMap = new HashMap();
                        initMap.put("status", "INIT_OTA_DATA");
                        ((CallbackAdapter) setup.callback).send(initMap);
                        // Load the whole firmware image and hand it to the OTA manager
                        try (InputStream stream = new BufferedInputStream(((Application) setup.application)
                                .getContentResolver().openInputStream((Uri) setup.firmwareUri))) {
                            // The buffer is sized by available() and filled in one read; a short
                            // read is reported as INIT_OTA_DATA_FAILED. An empty file gives a
                            // zero-length array, which passes the check.
                            int available = stream.available();
                            byte[] bytes = new byte[available];
                            if (stream.read(bytes) != available) {
                                throw new IOException("Could not completely read the file");
                            }
                            // Reached only after a full read, so the manager never receives a
                            // partial image.
                            otaManager.setOtaData(bytes);
                            HashMap initSuccessMap = new HashMap();
                            initSuccessMap.put("status", "INIT_OTA_DATA_SUCCESS");
                            ((CallbackAdapter) setup.callback).send(initSuccessMap);
                        } catch (IOException e) {
                            e.printStackTrace();
                            HashMap initFailedMap = new HashMap();
                            initFailedMap.put("status", "INIT_OTA_DATA_FAILED");
                            ((CallbackAdapter) setup.callback).send(initFailedMap);
                        }
                        return;
                    }
                    if (first == 20026) {
                        HashMap failedMap = MapBuilder.singleEntry("status", "CONNECT_FAILED");
                        ((CallbackAdapter) setup.callback).send(failedMap);
                        return;
                    }
                    return;
                }
                // Map the device's upgrade error code to a message
                String info;
                // Unlisted codes get the default message, and UPGRADE_ERROR is sent in every case.
                switch (second) {
                    case 1:
                        info = "固件相同";
                        break;
                    case 2:
                        info = "Key不对应";
                        break;
                    case 11:
                        info = "CRC错误";
                        break;
                    case 4097:
                        info = "设备拒绝升级";
                        break;
                    case 4099:
                        info = "接收超时";
                        break;
                    case 4100:
                        info = "TWS已断开，停止升级";
                        break;
                    default:
                        info = "未知错误";
                        break;
                }
                HashMap errorMap = new HashMap();
                errorMap.put("status", "UPGRADE_ERROR");
                errorMap.put("info", info);
                ((CallbackAdapter) setup.callback).send(errorMap);
                return;
            }
            case 1: {
                String address = (String) target;
                ConnectionManager manager = ConnectionManager.getInstance();
                // A null or empty address is logged and ignored before any manager state is
                // touched.
                if (address == null || address.isEmpty()) {
                    Logger2.log("d", "数据为空");
                    return;
                }
                manager.connecting = true;
                // Each attempt increments connectId, so it differs from earlier attempts, and the
                // new id is passed to whichever connect call follows.
                int connectId = manager.connectId + 1;
                manager.connectId = connectId;
                // The bridge is created only once, starting with ConnectionType.NONE.
                if (manager.bridge == null) {
                    PlatformBridge platformBridge = new PlatformBridge();
                    platformBridge.tertiary = ConnectionType.NONE;
                    manager.bridge = platformBridge;
                }
                TransportType transportType = TransportType.fromValue(first);
                // Set from the requested transport; the DUAL branch clears it again when it falls
                // back to BLE.
                manager.dualMode = transportType == TransportType.DUAL;
                if (transportType == TransportType.BLE) {
                    manager.closeCurrent();
                    ErrorReporter.report(1);
                    manager.connectBle(second, connectId, address);
                } else if (transportType == TransportType.DUAL) {
                    BtDeviceModel device = manager.findDevice(address);
                    // A device seen in the scan but not bonded is connected over BLE instead, with
                    // dualMode turned off.
                    if (device != null && device.fromScan && !device.fromBond) {
                        manager.closeCurrent();
                        manager.dualMode = false;
                        ErrorReporter.report(1);
                        manager.connectBle(second, connectId, address);
                    } else {
                        BtDeviceModel bondedDevice = manager.findDevice(address);
                        if (bondedDevice != null && bondedDevice.fromBond) {
                            manager.closeCurrent();
                            manager.connectSpp(second, connectId, address);
                        } else {
                            // Unknown device: pending work is cancelled and the controller reset
                            // before scanning. The deadline is the current time plus 10000 ms,
                            // i.e. ten seconds.
                            manager.cancelPending();
                            manager.cancelPending();
                            manager.controller.reset();
                            manager.scanAndConnect(second, address, System.currentTimeMillis() + 10000L, connectId);
                        }
                    }
                } else if (transportType == TransportType.SPP) {
                    manager.closeCurrent();
                    manager.connectSpp(second, connectId, address);
                }
                return;
            }
            default: {
                PairState state = (PairState) target;
                // onChanged fires at most once, and only when first or second actually differs,
                // even if both change.
                boolean changed = false;
                if (state.first != first) {
                    state.first = first;
                    changed = true;
                }
                if (state.second != second) {
                    state.second = second;
                    changed = true;
                }
                if (changed) {
                    state.onChanged();
                }
                return;
            }
        }
    }
}
