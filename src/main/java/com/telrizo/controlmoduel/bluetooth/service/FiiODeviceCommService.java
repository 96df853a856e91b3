/*
 * Keeps one classic Bluetooth RFCOMM link to a single device inside an Android service, and
 * reports the link's state and incoming data to the rest of the app. onStart reads the target
 * device from the intent extras and posts connectTask, which builds the socket on the handler
 * thread. A ConnectThread then connects off the main thread and starts a ReadThread, and writes
 * run as WriteTask posts on the handler. Each worker reports back by posting a numbered message to
 * the handler, and handleMessage turns these into retries, ConnectionNotifier updates and
 * dispatches through BleManager and EventHub. While pending is set, the next reply is parsed as a
 * device-type answer instead of being forwarded as data.
 */
package com.telrizo.controlmoduel.bluetooth.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telrizo.controlmoduel.utils.DeviceHelper;

import com.telrizo.controlmoduel.R;

import frame.ParsedFrame;

import uuid.ServiceUuids;

import ble.BleManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Observable;
import java.util.UUID;

import util.CommandFrames;
import util.Logger;

import event.EventHub;

public class FiiODeviceCommService extends Service implements Handler.Callback {
    private static final String TAG = "FiiODeviceCommService";
    public static final int ZERO = 0;
    // 连接超时
    private static final int CONNECT_TIMEOUT = 3000;
    /**
     * With a value of 1, handleMessage reconnects once before giving up, and ConnectThread makes
     * no second socket after a failed connect, because failCount is then already 1.
     */
    private static final int RECONN_MAX_COUNT = 1;

    static {
        Logger.setEnabled(TAG, Boolean.TRUE);
    }

    /**
     * Same-process clients that bind get this service instance directly through getService.
     */
    public LocalBinder binder = new LocalBinder();
    public BleManager dispatcher;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Written by connectTask and ConnectThread and read by WriteTask and ReadThread, so it is
     * volatile.
     */
    public volatile BluetoothSocket socket;
    public volatile InputStream inputStream;

    public String deviceName;
    public BluetoothDevice device;
    /**
     * Created in onCreate on the thread that runs onCreate; while it is null, sendBytes,
     * scheduleConnect and sendMessage drop their work without error.
     */
    public Handler handler;
    public ReadThread readThread;
    /* 读线程已启动 */
    public boolean ready = false;
    /**
     * Counts handler-level reconnects; it is reset to 0 whenever data arrives and in
     * stopConnection.
     */
    public int retryCount = ZERO;
    public ConnectionNotifier stateNotifier;
    /* 是否搜索设备类型 */
    public volatile Boolean pending = false;
    /**
     * Taken from the "unknown" extra; when true, the type is parsed from a reply and the connected
     * notice waits until a type is found.
     */
    public boolean unknownDevice;
    /**
     * Starts at -1 and is overwritten by every WriteTask constructor and by a successful parse.
     */
    public volatile Integer deviceType = -1;

    public final class LocalBinder extends Binder {
        public FiiODeviceCommService getService() {
            return FiiODeviceCommService.this;
        }
    }

    /** Inactive ends the link and the service (the home screen goes away). */
    public final void setActive(boolean active) {
        // Only false has an effect; true leaves the link as it is.
        if (!active) {
            stopConnection(false);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The WriteTask constructor updates pending and deviceType on the caller's thread before the
     * post, while the write itself runs later on the handler thread.
     */
    public final void sendBytes(int deviceType, boolean pending, byte[] command) {
        if (handler != null) {
            WriteTask writeTask = new WriteTask(command, pending, deviceType);
            handler.post(writeTask);
        }
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.info();
        NotificationManager mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The foreground notification and channel are only created on Android O and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_ID_STRING_BLUE", "Bluetooth", NotificationManager.IMPORTANCE_HIGH);
            mManager.createNotificationChannel(notificationChannel);
            Context context = getApplicationContext();
            Notification notification = new Notification.Builder(context, "CHANNEL_ID_STRING_BLUE")
                    .setSmallIcon(R.drawable.fiio_control_logo)
                    .setContentTitle(getString(R.string.app_name))
                    .build();
            startForeground(24580, notification);
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // stopSelf only requests a stop, so onCreate continues and the handler is still created.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            stopSelf();
        }
        handler = new Handler(this);
        dispatcher = BleManager.getInstance();
        // The handler is registered with the BleManager singleton and removed again in onDestroy.
        dispatcher.addHandler(handler);
        stateNotifier = new ConnectionNotifier();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.info();
        closeStreams();
        stateNotifier.deleteObservers();
        dispatcher.removeListener(handler);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // scheduleConnect runs even when the device check called stopSelf; connectTask then posts
        // 65537 for a missing or invalid device.
        if (intent != null) {
            deviceName = intent.getStringExtra("name");
            device = intent.getParcelableExtra("device");
            unknownDevice = intent.getBooleanExtra("unknown", false);
            deviceType = intent.getIntExtra("deviceType", -1);
            if (device == null || !BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                stopSelf();
            }
            scheduleConnect();
        } else {
            stopSelf();
        }
    }

    /**
     * 停止一切操作
     */
    public final void stopConnection(boolean other) {
        ready = false;
        if (other) {
            if (stateNotifier != null) {
                stateNotifier.disconnect();
            }
        } else {
            if (stateNotifier != null) {
                stateNotifier.setConnected(false);
            }
        }
        Logger.debug(TAG);
        closeStreams();
        device = null;
        retryCount = 0;
        this.stopSelf();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Codes posted by this class: 65537 no valid device, 65538 socket created, 65539 socket
        // creation failed, 65540 reader started, 65541 data read, 65542 read error, 65543 connect
        // failed, 65544 reply timeout, 65546 connected.
        switch (msg.what) {
            case 65537:
                Logger.info();
                if (stateNotifier != null) {
                    stateNotifier.disconnect();
                }
                return true;
            case 65538:
                Logger.debug(TAG);
                // connect() blocks, so it runs on its own thread rather than on the handler
                // thread.
                ConnectThread connectThread = new ConnectThread();
                connectThread.start();
                return true;
            case 65539:
                Logger.info();
                return true;
            case 65540:
                Logger.info();
                broadcastState(null, msg.what, -1);
                return true;
            case 65541:
                msg.obj.toString();
                Logger.info();
                // A reply arrived, so the timeout set by a pending WriteTask is cancelled.
                handler.removeMessages(65544);
                retryCount = 0;
                if (pending) {
                    if (unknownDevice) {
                        // If the parse returns -1, pending stays true and the next reply is parsed
                        // again.
                        int type = parse(msg.arg1, (byte[]) msg.obj);
                        if (type != -1) {
                            deviceType = type;
                            broadcastState(deviceType, 131076, -1);
                            broadcastState(null, 65545, deviceType);
                            pending = false;
                            // For unknown devices this is the only place that reports connected,
                            // and it happens only once a type is known.
                            if (ready && unknownDevice) {
                                if (stateNotifier != null) stateNotifier.setConnected(true);
                            }
                        }

                    } else {
                        pending = false;
                        broadcastState(deviceType, 131076, -1);
                        broadcastState(null, 65545, deviceType);
                    }
                } else {
                    // Exactly arg1 bytes are copied; ReadThread already sizes obj to that count.
                    int len = msg.arg1;
                    byte[] buf = new byte[len];
                    System.arraycopy((byte[]) msg.obj, 0, buf, 0, len);
                    broadcastState(buf, 131073, msg.arg1);
                }
                return true;
            case 65542:
                Logger.info();
                ready = false;
                if (stateNotifier != null) {
                    stateNotifier.disconnect();
                }
                broadcastState(null, 131075, -1);
                return true;
            case 393217:
                Logger.info();
                byte[] out = (byte[]) msg.obj;
                sendBytes(deviceType, false, out);
                break;
            case 393219:
                Logger.info();
                stopConnection(false);
                break;
            case 65544:
                Logger.info();
                // First timeout: retryCount goes from 0 to 1, the streams close and the connection
                // is rebuilt. A second timeout with no data in between only reports disconnected
                // and leaves the service running.
                if (retryCount < RECONN_MAX_COUNT) {
                    retryCount++;
                    closeStreams();
                    scheduleConnect();
                } else {
                    stateNotifier.setConnected(false);
                }
                return true;
            case 65543:
                Logger.info();
                // Same retry rule as 65544, but when retries are used up the whole service is
                // stopped through stopConnection(true).
                if (retryCount < RECONN_MAX_COUNT) {
                    retryCount++;
                    closeStreams();
                    scheduleConnect();
                } else {
                    stopConnection(true);
                }
                break;
            case 65546:
                Logger.info();
                broadcastState(null, 131074, -1);
                return true;
        }
        return false;
    }

    /**
     * 通知ui和后台service数据
     */
    public final void broadcastState(Serializable message, int nextState, int deviceType) {
        // With no dispatcher, EventHub is skipped as well.
        if (dispatcher != null) {
            dispatcher.dispatch(message, nextState, deviceType, -1);
            EventHub.getInstance().dispatch(message, nextState, deviceType, -1);
        }
    }

    /**
     * 创建socket的连接任务
     */
    public final Runnable connectTask = new Runnable() {
        public void run() {
            UUID uuid = ServiceUuids.RFCOMM_UUID;
            synchronized (FiiODeviceCommService.this) {
                if (device != null && bluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                    // Create a new socket
                    try {
                        socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                            socket = (BluetoothSocket) m.invoke(device, 1);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (socket != null) {// Create a new Bluetooth connection
                        sendMessage(65538);
                    } else {
                        sendMessage(65539);
                    }
                } else {
                    sendMessage(65537);
                }
            }
        }
    };


    /**
     * 安排连接任务的, 用于重连操作
     */
    public final void scheduleConnect() {
        if (handler != null) {
            // Removing before posting keeps at most one connectTask queued.
            handler.removeCallbacks(connectTask);
            handler.post(connectTask);
        }
    }

    /**
     * 连接错误, 断开socket或者连接
     */
    public final void closeStreams() {
        // Steps run in order: input stream, reader flag and interrupt, then output stream and
        // socket. An IOException in any step skips the steps after it.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (readThread != null) {
                readThread.running = false;
                readThread.interrupt();
                readThread = null;
            }
            if (socket != null) {
                socket.getOutputStream().close();
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调状态
     */
    public final class ConnectionNotifier extends Observable {
        public boolean connected;

        public final void disconnect() {
            connected = false;
            this.setChanged();
            this.notifyObservers(Integer.valueOf(0));
        }

        public final void setConnected(boolean connected) {
            this.connected = connected;
            this.setChanged();
            this.notifyObservers();
        }
    }

    /**
     * 连接socket
     */
    public final class ConnectThread extends Thread {

        @Override
        public final void run() {
            // Trace with RECONN_MAX_COUNT 1: the first connect throws IOException and failCount
            // becomes 1. Since 1 < 1 is false, no new socket is made, retry is false, and 65543 is
            // posted.
            boolean retry = true;
            int failCount = 0;
            do {
                try {
                    bluetoothAdapter.cancelDiscovery();
                    // Later attempts wait 500 ms before connecting again.
                    if (failCount != 0 && socket != null) {
                        Thread.sleep(500);
                    }

                    BluetoothSocket connectSocket = socket;
                    if (connectSocket != null) {
                        Logger.debug(TAG);
                        if (connectSocket != null && connectSocket != null) {
                            connectSocket.connect();
                            inputStream = connectSocket.getInputStream();
                            readThread = new ReadThread();
                            readThread.start();
                            InputStream outputStream = inputStream;
                            Logger.debug(TAG);
                            // On success the method returns here, so 65543 is never posted for
                            // this attempt.
                            sendMessage(65546);// 告诉手机，连接成功了
                            return;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ++failCount;
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                retry = false;
                try {
                    // Reached without an IOException (socket null or interrupted sleep), failCount
                    // is still 0, so a socket on channel 0 is made and the loop tries again.
                    if (failCount < RECONN_MAX_COUNT && device != null) {
                        Method m = device.getClass().getMethod("createRfcommSocket", new Class[]{int.class});
                        socket = (BluetoothSocket) m.invoke(device, failCount);
                        retry = true;
                    }
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            } while (retry && socket != null);
            sendMessage(65543);
        }
    }

    /**
     * 写任务
     */
    public final class WriteTask implements Runnable {
        public final byte[] data;

        /**
         * Shared flags are set when the task is built, not when it runs, so later calls to
         * sendBytes overwrite them before earlier tasks execute.
         */
        public WriteTask(byte[] data, boolean isPending, int deviceType) {
            this.data = data;
            synchronized (pending) {
                pending = isPending;
            }
            synchronized (FiiODeviceCommService.this.deviceType) {
                FiiODeviceCommService.this.deviceType = deviceType;
            }
        }

        @Override
        public final void run() {
            synchronized (pending) {
                // A pending write arms the 3000 ms timeout even when the socket turns out to be
                // null below, so an unsent type query still ends in a 65544 retry.
                if (pending) {
                    Integer type = FiiODeviceCommService.this.deviceType;
                    Boolean p = pending;
                    Logger.info();
                    handler.sendEmptyMessageDelayed(65544, CONNECT_TIMEOUT);
                }
            }
            if (socket == null) {
                Logger.debug(TAG);
                return;
            }
            try {
                // The write happens only on a connected socket; an IOException is logged and not
                // reported to the handler.
                if (socket.isConnected() && socket.getOutputStream() != null) {
                    OutputStream outputStream = socket.getOutputStream();
                    byte[] bufferFrame = this.data;
                    outputStream.write(bufferFrame);
                    byte[] x = CommandFrames.FRAME;
                    if (bufferFrame != null && bufferFrame.length > 0) {
                        for (int i = 0; i < bufferFrame.length; i++) {
                            String result = Integer.toHexString(bufferFrame[i] & 255);
                            int length = result.length();
                        }
                    }
                    Logger.debug(TAG);
                }
            } catch (IOException e) {
                e.getMessage();
                Logger.info();
            }
        }
    }

    /**
     * 读线程
     */
    public final class ReadThread extends Thread {
        public boolean running;

        @Override
        public final void run() {
            // Each read is copied into a new array of its exact size, so reusing this buffer does
            // not alter messages still queued.
            byte[] buffer = new byte[1024];

            Logger.debug(TAG);
            // 65540 is posted before ready is set.
            sendMessage(65540);
            ready = true;
            running = true;
            boolean sendFirstCommand = true;
            while (running) {
                try {
                    final int bytes = inputStream.read(buffer);
                    // A negative count means end of stream; the loop ends without posting 65542.
                    if (bytes < 0) {
                        running = false;
                        continue;
                    }
                    final byte[] b = new byte[bytes];
                    System.arraycopy(buffer, 0, b, 0, bytes);
                    synchronized (FiiODeviceCommService.this) {
                        if (handler != null) {
                            handler.obtainMessage(65541, bytes, -1, b).sendToTarget();
                        }
                    }
                    // 收到第一次回复后通知连接成功
                    if (sendFirstCommand && ready && !unknownDevice) {
                        sendFirstCommand = false;
                        if (stateNotifier != null) stateNotifier.setConnected(true);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The handler then clears ready, notifies disconnect and broadcasts 131075.
                    sendMessage(65542);
                    running = false;
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    sendMessage(65542);
                    running = false;
                }
            }
        }

    }

    /**
     * 向handler发送状态消息
     */
    public final void sendMessage(int state) {
        // Uses the same service lock as connectTask, which already holds it when it calls here;
        // Java locks are reentrant, so this works.
        synchronized (this) {
            if (handler != null) {
                handler.obtainMessage(state, -1, -1, null).sendToTarget();
            }
        }
    }

    /**
     * 从回复中解析设备类型, 失败返回-1
     */
    private int parse(int msgLength, byte[] buffer) {
        ParsedFrame parsedFrame = null;
        try {
            String data = DeviceHelper.toUpperHex(msgLength, buffer);
            // The reply is taken as a string from DeviceHelper.toUpperHex. It must start with "FF" and be longer
            // than 11 characters, and only the part from index 11 onward is inspected.
            if (data != null && data.startsWith("FF") && data.length() > 11) {
                String temp = data.substring(11, data.length());
                if (temp.startsWith("A8")) {
                    parsedFrame = new ParsedFrame(2);
                    parsedFrame.code = temp.substring(2, 5);
                    parsedFrame.payload = temp.substring(7, temp.length());
                }
            }
            if (parsedFrame != null) {
                int code = Integer.valueOf(parsedFrame.code, 16);
                switch (code) {
                    case 1048:
                        if (parsedFrame.payload != null && parsedFrame.payload.length() == 6) {
                            String mix = parsedFrame.payload.substring(4);
                            if (Objects.equals(mix, "D6")) {
                                return 3;
                            } else if (Objects.equals(mix, "D7")) {
                                return 4;
                            } else if (Objects.equals(mix, "D1")) {
                                return 5;
                            } else if (Objects.equals(mix, "D2")) {
                                return 6;
                            } else if (Objects.equals(mix, "D4")) {
                                return 9;
                            }
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
