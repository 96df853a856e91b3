/*
 * Keeps an RFCOMM Bluetooth link to one device open as a foreground service and passes bytes
 * between that device and the shared CommandController. Every event goes through one Handler whose
 * callback is this service. When createSocket reports success, a ConnectThread connects and starts
 * a ReaderThread, which posts each received chunk back to the handler for forwarding to the
 * controller. Outgoing commands are posted on the same handler as SendCommandTask runnables, and a
 * checked command arms a three-second timeout that the next received chunk cancels. A failed
 * connect or an expired check retries once through retryCount, then tears the link down and stops
 * the service.
 */
package com.telrizo.control.bluetooth.service;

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

import com.telrizo.control.FiiOControlApplication;
import lib.core.app.bluetooth.service.ConnectRunnable;
import lib.core.protocol.command.CommandCode;
import lib.core.protocol.control.CommandController;
import lib.core.app.util.Logger;
import lib.core.app.util.PacketBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Observable;
import java.util.Arrays;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class FiiODeviceCommService extends Service implements Handler.Callback {

    static {
        Logger.enabled.put("FiiODeviceCommService", Boolean.valueOf(true));
    }

    private static final String TAG = "FiiODeviceCommService";

    // Messages handled by this service's own handler
    private static final int M_DEVICE_UNCORRECT = 65537;
    private static final int M_CREATE_SOCKET_SUCCESS = 65538;
    private static final int M_CREATE_SOCKET_FAIL = 65539;
    private static final int M_CONNECTED = 65540;
    private static final int M_DISPATCH_RECEIVE_MESSAGE = 65541;
    private static final int M_CHECK_COMM_FAIL = 65542;
    private static final int M_CONNECTED_FAIL = 65543;
    private static final int M_CHECK_COMM_OK = 65544;
    private static final int M_CHECK_COMM_RESULT = 65545;
    private static final int M_SOCKET_CONNECTED = 65546;

    // Events passed on to the controller
    private static final int M_COMM_RECEIVE = 131073;
    private static final int M_COMM_CONNECTED = 131074;
    private static final int M_COMM_DISCONNECT = 131075;
    private static final int M_CHECK_COMM_SUCCESS = 131076;

    // Requests from the controller
    private static final int C_TO_M_SENDCOMMAND = 393217;
    /**
     * These reach handleMessage only because onCreate hands this service's handler to the
     * controller through setHandler, so every code in the three groups must differ.
     */
    private static final int C_TO_M_SCHEDUL_QUERY = 393218;
    private static final int C_TO_M_SCHEDUL_QUERY_CANNEL = 393219;

    /**
     * Built in onCreate with this service as its Callback, so posted runnables and handleMessage
     * all run on the thread that ran onCreate.
     */
    public Handler handler;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothDevice device;
    /**
     * Volatile because createSocket, ConnectThread, writeCommand and closeConnection read or
     * replace it from different threads.
     */
    public volatile BluetoothSocket socket;
    /**
     * Assigned by ConnectThread after connect() succeeds and read by ReaderThread; closeConnection
     * closes and clears it.
     */
    public volatile InputStream inputStream;
    public ConnectionState connectionState;
    public ReaderThread readerThread;
    /**
     * Mirrored into connectionState; ReaderThread sets it true when reading starts, while
     * closeConnection, disconnect and a read failure set it false.
     */
    public boolean connected = false;
    public Timer queryTimer;
    public QueryTask queryTask;
    public Runnable connectRunnable = new ConnectRunnable(this);
    /**
     * Reconnect budget: below 1 allows one more attempt after a failure or timeout, and any
     * received chunk resets it to 0.
     */
    public int retryCount = 0;
    /**
     * True means the next received chunk is treated as the reply to a check command rather than as
     * ordinary data.
     */
    public volatile Boolean isChecked = Boolean.FALSE;
    /**
     * Device type carried by a check command and echoed to the controller when its reply arrives;
     * -1 for plain commands.
     */
    public volatile Integer devicesType = -1;
    /**
     * Holds the latest posted send so sendCommand can remove it if it is still queued; an unrun
     * command is dropped when a newer one arrives.
     */
    public SendCommandTask sendTask;
    public ConnectThread connectThread;
    public LocalBinder binder = new LocalBinder();
    public CommandController controller;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate", "");
        NotificationManager nm = (NotificationManager) FiiOControlApplication.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26, so below that the service runs without a
        // foreground notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("CHANNEL_ID_STRING_BLUE",
                    "Bluetooth", NotificationManager.IMPORTANCE_HIGH);
            nm.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "CHANNEL_ID_STRING_BLUE").build();
            startForeground(0x6004, notification);
        }
        // stopSelf does not return, so with no enabled adapter the rest of onCreate still runs.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            stopSelf();
        }
        handler = new Handler(this);
        if (handler == null) {
            stopSelf();
        }
        // Registering the handler here lets the controller post C_TO_M_* requests into
        // handleMessage.
        controller = CommandController.getInstance();
        controller.setHandler(handler);
        connectionState = new ConnectionState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy", "");
        // Cancelling the timer first stops QueryTask from queueing further QUERY sends while the
        // link closes.
        if (queryTimer != null) queryTimer.cancel();
        closeConnection();
        connectionState.deleteObservers();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent != null) {
            // The service connects to whichever device the latest start intent names in its
            // "device" extra.
            device = intent.getParcelableExtra("device");

            if (device == null || !BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
                stopSelf();
            }
            postConnect();
        } else {
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public void addObserver(Observer observer) {
        connectionState.addObserver(observer);
    }

    public final void postConnect() {
        if (handler != null) {
            // Removing any pending connectRunnable first means repeated calls within one handler
            // turn queue only one connect attempt.
            handler.removeCallbacks(connectRunnable);
            handler.post(connectRunnable);
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * Marks the link down and notifies observers first, then closes the input, stops the reader
     * and closes the socket, nulling each field so a later call skips it.
     */
    public final void closeConnection() {
        try {
            connected = false;
            if (connectionState != null)
                connectionState.setConnected(connected);
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (readerThread != null) {
                readerThread.interrupt();
                readerThread = null;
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

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case C_TO_M_SENDCOMMAND:
                Logger.info(TAG, "handleMessage", "C_TO_M_SENDCOMMAND");
                sendCommand((byte[]) msg.obj);
                break;
            case C_TO_M_SCHEDUL_QUERY:
                Logger.info(TAG, "handleMessage", "C_TO_M_SCHEDUL_QUERY");
                // The first QUERY goes out after 1 s and then every 10 s; each run only posts
                // through sendCommand, so the write happens on the handler's thread.
                queryTimer = new Timer();
                queryTask = new QueryTask();
                queryTimer.schedule(queryTask, 1000, 10000);
                break;
            case C_TO_M_SCHEDUL_QUERY_CANNEL:
                Logger.info(TAG, "handleMessage", "C_TO_M_SCHEDUL_QUERY_CANNEL");
                if (queryTimer != null) queryTimer.cancel();
                break;
            case M_DEVICE_UNCORRECT:
                Logger.info(TAG, "handleMessage", "M_DEVICE_UNCORRECT");
                return true;
            case M_CREATE_SOCKET_SUCCESS:
                Logger.info(TAG, "handleMessage", "M_CREATE_SOCKET_SUCCESS");
                // connect() blocks, so it runs on a separate ConnectThread instead of the
                // handler's thread.
                connectThread = new ConnectThread();
                connectThread.start();
                return true;
            case M_CREATE_SOCKET_FAIL:
                Logger.info(TAG, "handleMessage", "M_CREATE_SOCKET_FAIL");
                return true;
            case M_CONNECTED:
                Logger.info(TAG, "handleMessage", "M_CONNECTED");
                return true;
            case M_SOCKET_CONNECTED:
                Logger.info(TAG, "handleMessage", "M_SOCKET_CONNECTED");
                // Only the completed socket connection reaches the controller; M_CONNECTED from
                // the reader is merely logged.
                notifyController(M_COMM_CONNECTED);
                return true;
            case M_CONNECTED_FAIL:
                Logger.info(TAG, "handleMessage", "M_CONNECTED_FAIL");
                // retry once before giving up
                if (retryCount < 1) {
                    retryCount++;
                    // The failed socket and reader are closed before a new connect attempt is
                    // posted.
                    closeConnection();
                    postConnect();
                } else {
                    disconnect();
                }
                break;
            case M_DISPATCH_RECEIVE_MESSAGE:
                Logger.info(TAG, "handleMessage", "M_DISPATCH_RECEIVE_MESSAGE");
                // Any incoming chunk counts as a reply, so the pending check timeout is removed
                // and the retry budget renewed.
                handler.removeMessages(M_CHECK_COMM_OK);
                retryCount = 0;
                // For a check reply the chunk's bytes are not forwarded. A check sent with devType
                // 3 gives send(M_CHECK_COMM_SUCCESS, -1, -1, 3), then a M_CHECK_COMM_RESULT event
                // with arg1 3, and clearing isChecked routes later chunks as M_COMM_RECEIVE.
                if (isChecked) {
                    int device = devicesType;
                    CommandController controller;
                    if ((controller = this.controller) != null) {
                        controller.send(M_CHECK_COMM_SUCCESS, -1, -1, Integer.valueOf(device));
                    }
                    notifyController(M_CHECK_COMM_RESULT, devicesType, -1, null);
                    isChecked = false;
                } else {
                    // arg1 is the chunk's byte count and obj holds its copied bytes.
                    notifyController(M_COMM_RECEIVE, msg.arg1, -1, msg.obj);
                }
                return true;
            // This is the timeout SendCommandTask arms; arriving here means no chunk came within 3
            // s of a check command.
            case M_CHECK_COMM_OK:
                Logger.info(TAG, "handleMessage", "M_CHECK_COMM_OK");
                // no reply in time: retry once before giving up
                if (retryCount < 1) {
                    retryCount++;
                    closeConnection();
                    postConnect();
                } else {
                    disconnect();
                }
                return true;
            case M_CHECK_COMM_FAIL:
                Logger.info(TAG, "handleMessage", "M_CHECK_COMM_OK");
                // A read failure only marks the link down and tells the controller; no reconnect
                // is attempted from this case.
                connected = false;
                if (connectionState != null)
                    connectionState.setConnected(connected);
                notifyController(M_COMM_DISCONNECT);
                return true;
        }
        // False lets Handler fall back to its own handleMessage; handled cases that break rather
        // than return also end here.
        return false;
    }

    private class ConnectThread extends Thread {

        public void run() {
            connectSocket();
        }

        public final void connectSocket() {
            try {
                // An ongoing discovery scan slows an RFCOMM connect, so it is stopped first.
                bluetoothAdapter.cancelDiscovery();
                Logger.debug(TAG, "run: mBTSocket connectSuccess ", " start connect");
                BluetoothSocket connectSocket = socket;
                if (connectSocket != null) {
                    // The socket is read once into a local, so a later replacement of the field
                    // does not change which socket this thread connects.
                    synchronized (connectSocket) {
                        if (connectSocket != null) {
                            connectSocket.connect();
                            // The stream is assigned before ReaderThread starts because the reader
                            // uses it without a null check.
                            inputStream = connectSocket.getInputStream();
                            readerThread = new ReaderThread();
                            readerThread.start();
                            Logger.debug(TAG, "run: mBTSocket connectSuccess ", " mInputStream == null ? " + (inputStream == null));
                            sendMessage(M_SOCKET_CONNECTED);
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                sendMessage(M_CONNECTED_FAIL);
            }
        }
    }

    /**
     * Tries an insecure RFCOMM socket to the service record for uuid. The result goes back as a
     * handler message, and success leads handleMessage to start a ConnectThread.
     */
    public final synchronized void createSocket(UUID uuid) {
        if (device != null && BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
            try {
                socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
            } catch (IOException e) {
                e.printStackTrace();
                // fall back to the hidden createRfcommSocket(int) on channel 1
                try {
                    socket = (BluetoothSocket) device.getClass().getMethod("createRfcommSocket", int.class)
                            .invoke(device, 1);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            if (socket != null) {
                sendMessage(M_CREATE_SOCKET_SUCCESS);
            } else {
                sendMessage(M_CREATE_SOCKET_FAIL);
            }
        } else {
            sendMessage(M_DEVICE_UNCORRECT);
        }
    }

    /**
     * -1 and null mark unused arguments for the controller.
     */
    public final void notifyController(int event) {
        if (controller != null)
            controller.send(event, -1, -1, null);
    }

    public final void notifyController(int event, int arg1, int arg2, Object object) {
        if (controller != null)
            controller.send(event, arg1, arg2, object);
    }

    public final void sendMessage(int message) {
        sendMessage(message, -1, -1, null);
    }

    /**
     * Lets createSocket, ConnectThread and ReaderThread hand results to the handler's thread
     * instead of acting on them directly.
     */
    public final synchronized void sendMessage(int message, int arg1, int arg2, Object object) {
        if (handler != null) {
            handler.obtainMessage(message, arg1, arg2, object).sendToTarget();
        }
    }

    private class ReaderThread extends Thread {

        public boolean running;

        private void runSppReader() {
            byte[] buffer = new byte[1024];
            int len;
            Logger.debug(TAG, "runSppReader", "");
            // Reported on the handler before reading begins; handleMessage only logs it.
            sendMessage(M_CONNECTED);
            connected = true;
            running = true;
            boolean flag = true;
            while (running) {
                try {
                    // The 1024-byte array is reused for every read, so each chunk is posted as
                    // its own copy of exactly len bytes.
                    len = inputStream.read(buffer);
                    // read returns -1 at end of stream; the loop then ends without posting any
                    // disconnect event.
                    if (len < 0) {
                        running = false;
                    } else {
                        sendMessage(M_DISPATCH_RECEIVE_MESSAGE, len, -1, Arrays.copyOf(buffer, len));
                        // report the connection once, after the first data arrives
                        if (flag && connected) {
                            flag = false;
                            if (connectionState != null) {
                                connectionState.setConnected(connected);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed read ends the loop and reports the link as lost through
                    // M_CHECK_COMM_FAIL.
                    sendMessage(M_CHECK_COMM_FAIL);
                    running = false;
                }
            }
        }

        public void run() {
            runSppReader();
        }
    }

    /**
     * Observers receive no argument and read the connected field themselves; every setConnected
     * call notifies, even when the value is unchanged.
     */
    public class ConnectionState extends Observable {

        public boolean connected;

        public void setConnected(boolean connected) {
            this.connected = connected;
            // Observable skips notifyObservers unless setChanged was called first.
            setChanged();
            notifyObservers();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Final teardown: unlike the retry path it clears device, resets retryCount, releases the
        // controller's handler and stops the service.
        connected = false;
        if (connectionState != null) {
            connectionState.setConnected(connected);
        }
        Logger.debug(TAG, "disconnect BT", "");
        closeConnection();
        device = null;
        retryCount = 0;
        controller.releaseHandler(handler);
        stopSelf();
    }

    private class QueryTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's thread; sendCommand only posts, so the socket write still
            // happens on the handler's thread.
            sendCommand(CommandCode.QUERY);
        }
    }

    private class SendCommandTask implements Runnable {

        public final byte[] data;

        /**
         * The shared flags are set when the task is built in sendCommand, so a reply is judged
         * against the most recently created task.
         */
        public SendCommandTask(byte[] data, boolean isChecked, int devicesType) {
            this.data = data;
            synchronized (FiiODeviceCommService.this.isChecked) {
                FiiODeviceCommService.this.isChecked = isChecked;
            }
            synchronized (FiiODeviceCommService.this.devicesType) {
                FiiODeviceCommService.this.devicesType = devicesType;
            }
        }

        @Override
        public void run() {
            synchronized (FiiODeviceCommService.this.isChecked) {
                if (FiiODeviceCommService.this.isChecked) {
                    Logger.info(TAG, "SendCommandRunnble run ", " FiiODeviceCommService.this.devicesType = " + FiiODeviceCommService.this.devicesType + " : FiiODeviceCommService.this.isChecked = " + FiiODeviceCommService.this.isChecked);
                    // a reply must arrive within 3 s, otherwise the check times out
                    handler.sendEmptyMessageDelayed(M_CHECK_COMM_OK, 3000);
                }
            }
            // The write runs on the handler's thread after the timeout is armed, so a reply to
            // this command can cancel it.
            writeCommand(data);
        }

    }

    public void sendCommand(byte[] cmd) {
        sendCommand(cmd, false, -1);
    }

    /**
     * With a null handler the command is dropped without notice.
     */
    public void sendCommand(byte[] cmd, boolean isChecked, int devType) {
        if (handler != null) {
            handler.removeCallbacks(sendTask);
            sendTask = new SendCommandTask(cmd, isChecked, devType);
            handler.post(sendTask);
        }
    }

    /**
     * Writes only when the socket reports connected; a null socket or IOException is just logged
     * and sends no event to the controller.
     */
    public void writeCommand(byte[] data) {
        if (socket == null) {
            Logger.debug(TAG, "sendCommand", "not connected");
        } else {
            try {
                boolean isConnected = socket.isConnected();
                OutputStream out;
                if (isConnected && (out = socket.getOutputStream()) != null) {
                    out.write(data);
                    Logger.debug(TAG, "sendCommand", "write : " + PacketBuilder.toHex(data) + " >> success << ");
                }
            } catch (IOException e) {
                Logger.info(TAG, "sendCommand", e.getMessage());
            }
        }
    }
}
