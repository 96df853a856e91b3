// Stand-in for Qualcomm's GAIA client library (not served by any registry): the link and the
// firmware upgrade behind its requests. A classic (BR/EDR) or dual-mode device links over RFCOMM
// (the SPP UUID the app's RFCOMM link uses), each GAIA packet in a frame: FF, version 1, flags,
// payload length, the packet (as the app's GaiaSplitter reads them); other devices link through the
// app's GAIA GATT service. GAIA packets are vendor 000A, a 16-bit command, the payload. The
// upgrade speaks the VM upgrade protocol: upgrade messages (opcode, 16-bit length, data) go out in
// UPGRADE_CONTROL (0642) and come back in VMU_PACKET (12) event notifications (4003). The device
// asks for the file's bytes (DATA_BYTES_REQ: count, offset); they go out in DATA messages, and the
// progress is the part of the file it asked for. TRANSFER_COMPLETE_IND ends the upload; the answer
// to it completes the upgrade.
package com.qualcomm.qti.gaiaclient.core.upgrade;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.core.RequestListener;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeErrorStatus;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;
import com.telrizo.controlmoduel.ble.GAIAGATTBLEService;

import app.spp.GaiaSplitter;
import uuid.ServiceUuids;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.security.MessageDigest;

/**
 * Drives the link and the upgrade from a main-looper handler. connect closes any old socket, then
 * opens RFCOMM or binds the GATT service. linked tells subscribers and the connect listener, and
 * registers for events and sends CONNECT if start has already loaded a file. received then moves
 * the upgrade on with each answer until completion, failure or abort clears running. start may
 * come before or after the link is up.
 */
public final class UpgradeManager {
    static final int CONNECT = 0x0640, DISCONNECT = 0x0641, CONTROL = 0x0642, REGISTER = 0x4001, EVENT = 0x4003;
    static final int START_REQ = 0x01, START_CFM = 0x02, DATA_BYTES_REQ = 0x03, DATA = 0x04, ABORT_REQ = 0x07,
            TRANSFER_COMPLETE_IND = 0x0B, TRANSFER_COMPLETE_RES = 0x0C, ERROR_IND = 0x11, SYNC_REQ = 0x13,
            SYNC_CFM = 0x14, START_DATA_REQ = 0x15;
    private static final int CHUNK = 16;

    public GAIAGATTBLEService link;
    /** The RFCOMM link to a classic device, and whether it is up. */
    public volatile BluetoothSocket socket;
    private boolean socketReady;
    private String address;
    private RequestListener<Void, Void, BluetoothStatus> connectListener;
    private RequestListener<Void, Void, Void> upgradeListener;
    private byte[] file;
    private boolean running;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GAIAGATTBLEService.MESSAGE_GAIA_READY) {
                linked();
            } else if (msg.what == GAIAGATTBLEService.MESSAGE_CONNECTION_STATE && msg.arg1 == 0) {
                for (Object s : GaiaClientService.getPublicationManager().subscribers) {
                    if (s instanceof ConnectionSubscriber) ((ConnectionSubscriber) s).onConnectionError(new Link(address), BluetoothStatus.CONNECTION_LOST);
                }
                if (connectListener != null) connectListener.onError(BluetoothStatus.CONNECTION_LOST);
            } else if (msg.what == GAIAGATTBLEService.MESSAGE_GAIA_PACKET) {
                received((byte[]) msg.obj);
            }
        }
    };

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (!(binder instanceof GAIAGATTBLEService.LocalBinder)) return;
            link = ((GAIAGATTBLEService.LocalBinder) binder).getService();
            link.addHandler(handler);
            // A service already linked to this same address is reused without reconnecting;
            // otherwise it is asked to connect, and MESSAGE_GAIA_READY later calls linked.
            if (link.ready && link.getDevice() != null && link.getDevice().getAddress().equals(address)) linked();
            else link.connectToDevice(address);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            link = null;
        }
    };

    /** Links to the device at address (binds the GAIA service once). */
    public void connect(Context context, String address, RequestListener<Void, Void, BluetoothStatus> listener) {
        this.address = address;
        connectListener = listener;
        if (listener != null) listener.onProgress(null);
        close();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_CLASSIC || device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
            connectRfcomm(device);
        } else if (link == null) {
            Context app = context.getApplicationContext();
            app.bindService(new Intent(app, GAIAGATTBLEService.class), connection, Context.BIND_AUTO_CREATE);
        } else {
            connection.onServiceConnected(null, link.onBind(null));
        }
    }

    /** Opens the RFCOMM socket; a thread reads the device's frames and hands their packets on. */
    private void connectRfcomm(BluetoothDevice device) {
        BluetoothSocket s;
        try {
            s = socket = device.createRfcommSocketToServiceRecord(ServiceUuids.RFCOMM_UUID);
        } catch (IOException e) {
            handler.obtainMessage(GAIAGATTBLEService.MESSAGE_CONNECTION_STATE, 0, 0).sendToTarget();
            return;
        }
        Thread reader = new Thread(() -> {
            try {
                s.connect();
                handler.post(() -> {
                    // Each posted step compares socket with its own s, so a reader left from an
                    // earlier connect cannot mark the new link ready or feed it packets.
                    if (socket != s) return;
                    socketReady = true;
                    linked();
                });
                InputStream in = s.getInputStream();
                GaiaSplitter splitter = new GaiaSplitter(GaiaSplitter.v1Framing);
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    for (byte[] frame : splitter.q(n, buffer)) {
                        // Drops the 4-byte frame header, and one trailing byte when bit 0 of the
                        // flags is set; a 12-byte frame with flags 1 gives a 7-byte packet.
                        byte[] packet = Arrays.copyOfRange(frame, 4, frame.length - (frame[2] & 1));
                        handler.post(() -> {
                            if (socket == s) received(packet);
                        });
                    }
                }
            } catch (IOException ignored) {
            }
            handler.post(() -> {
                if (socket == s) handler.handleMessage(handler.obtainMessage(GAIAGATTBLEService.MESSAGE_CONNECTION_STATE, 0, 0));
            });
        }, "GaiaRfcomm");
        reader.setDaemon(true);
        reader.start();
    }

    private void close() {
        BluetoothSocket s = socket;
        socket = null;
        socketReady = false;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void linked() {
        for (Object s : GaiaClientService.getPublicationManager().subscribers) {
            if (s instanceof ConnectionSubscriber) ((ConnectionSubscriber) s).onConnectionStateChanged(new Link(address), ConnectionState.CONNECTED);
        }
        if (connectListener != null) connectListener.onComplete(null);
        if (running) {
            send(REGISTER, new byte[]{0x12});
            send(CONNECT, new byte[0]);
        }
    }

    /** Reads the file and starts the upload on the link. */
    public void start(Context context, android.net.Uri uri, RequestListener<Void, Void, Void> listener) {
        upgradeListener = listener;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            file = out.toByteArray();
        } catch (Exception e) {
            if (listener != null) listener.onError(null);
            return;
        }
        running = true;
        publish(UpgradeInfoType.STATE, UpgradeState.INITIALISATION, 0);
        if (socket != null ? socketReady : link != null && link.ready) linked();
    }

    public void abort() {
        if (running) control(ABORT_REQ, new byte[0]);
        running = false;
        publish(UpgradeInfoType.STATE, UpgradeState.ABORTED, 0);
    }

    public void disconnect() {
        if (link != null) link.removeHandler(handler);
        if (running) send(DISCONNECT, new byte[0]);
        close();
        running = false;
    }

    private void received(byte[] packet) {
        if (!running || packet.length < 4) return;
        // Bytes 2 and 3 hold the big-endian command; the answer to CONNECT comes back as 0x8640.
        int command = ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF);
        if (command == (CONNECT | 0x8000)) {
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(file);
                control(SYNC_REQ, new byte[]{md5[12], md5[13], md5[14], md5[15]});
            } catch (Exception e) {
                fail();
            }
        } else if (command == EVENT && packet.length >= 8 && packet[4] == 0x12) {
            int opcode = packet[5] & 0xFF;
            if (opcode == SYNC_CFM) {
                control(START_REQ, new byte[0]);
            } else if (opcode == START_CFM) {
                publish(UpgradeInfoType.STATE, UpgradeState.UPLOAD, 0);
                control(START_DATA_REQ, new byte[0]);
            } else if (opcode == DATA_BYTES_REQ && packet.length >= 16) {
                sendData(number(packet, 8), number(packet, 12));
            } else if (opcode == TRANSFER_COMPLETE_IND) {
                publish(UpgradeInfoType.STATE, UpgradeState.VALIDATION, 100);
                control(TRANSFER_COMPLETE_RES, new byte[]{0});
                running = false;
                publish(UpgradeInfoType.STATE, UpgradeState.COMPLETE, 100);
            } else if (opcode == ERROR_IND) {
                fail();
            }
        }
    }

    /** The bytes the device asked for, in DATA messages (the first byte tells the last one). */
    private void sendData(int count, int offset) {
        // Clamps to the end of the file; a 1000-byte file with count 100 and offset 950 goes out
        // in chunks of 16, 16, 16 and 2, only the last flagged 1, and reports 100 percent.
        int end = Math.min(file.length, offset + count);
        for (int at = offset; at < end; at += CHUNK) {
            int n = Math.min(CHUNK, end - at);
            byte[] data = new byte[n + 1];
            data[0] = (byte) (at + n == file.length ? 1 : 0);
            System.arraycopy(file, at, data, 1, n);
            control(DATA, data);
        }
        publish(UpgradeInfoType.UPLOAD_PROGRESS, UpgradeState.UPLOAD, end * 100.0 / file.length);
    }

    private void fail() {
        running = false;
        for (Object s : GaiaClientService.getPublicationManager().subscribers) {
            if (s instanceof UpgradeSubscriber) ((UpgradeSubscriber) s).onError(new UpgradeFail(UpgradeErrorStatus.UPGRADE_PROCESS_ERROR));
        }
        if (upgradeListener != null) upgradeListener.onError(null);
    }

    private static int number(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    private void control(int opcode, byte[] data) {
        byte[] message = new byte[data.length + 3];
        message[0] = (byte) opcode;
        message[1] = (byte) (data.length >> 8);
        message[2] = (byte) data.length;
        System.arraycopy(data, 0, message, 3, data.length);
        send(CONTROL, message);
    }

    private void send(int command, byte[] payload) {
        byte[] packet = new byte[payload.length + 4];
        packet[1] = 0x0A;
        packet[2] = (byte) (command >> 8);
        packet[3] = (byte) command;
        System.arraycopy(payload, 0, packet, 4, payload.length);
        if (socket != null) {
            byte[] frame = new byte[packet.length + 4];
            frame[0] = (byte) 0xFF;
            frame[1] = 1;
            frame[3] = (byte) payload.length;
            System.arraycopy(packet, 0, frame, 4, packet.length);
            try {
                socket.getOutputStream().write(frame);
            } catch (IOException e) {
                fail();
            }
        } else if (link != null) link.sendGAIAPacket(packet);
    }

    private void publish(UpgradeInfoType type, UpgradeState state, double progress) {
        UpgradeProgress info = new UpgradeProgress(type, state, progress, null, null, null);
        for (Object s : GaiaClientService.getPublicationManager().subscribers) {
            if (s instanceof UpgradeSubscriber) ((UpgradeSubscriber) s).onProgress(info);
        }
    }
}
