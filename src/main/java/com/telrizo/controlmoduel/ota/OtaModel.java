/*
 * Drives a firmware upgrade of a Bluetooth device through UpgradeGaiaManager. The transport is BLE
 * when it is 0, and otherwise goes through a bound FiiODeviceCommService. On BLE, a value listener
 * watches GAIA notifications for the data endpoint mode; once RWCP is enabled, onRWCPEnabled
 * creates the RWCPClient and starts the upgrade after 500 ms. Outgoing packets go through
 * sendGAIAUpgradePacket: over RWCP while RWCP is enabled and data is being transferred, over the
 * BLE command endpoint otherwise, and through the service on BR/EDR. On BR/EDR, bytes passed to
 * onDataFound are reassembled by DataAnalyser into packets for the manager, and manager events
 * become OtaCallback messages and percentages.
 */
package com.telrizo.controlmoduel.ota;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.service.FiiODeviceCommService;
import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.model.utwsControl.BleValueChangedListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.ota.rwcp.RWCPClient;
import com.qualcomm.qti.libraries.gaia.GaiaException;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;

import java.io.File;

public class OtaModel {
    private final static String TAG = "OtaModel";
    private final static boolean DEBUG = false;
    private BluetoothDevice mDevice;
    private Context mContext;
    private FiiODeviceCommService mCommService;
    private OtaCallback mCallback;
    private boolean isServiceConnected = false;
    private final Handler mHandler = new Handler();
    /**
     * Keeps partial-packet state across onDataFound calls; setupReconnectListener resets it.
     */
    private final DataAnalyser mAnalyser = new DataAnalyser();
    private final UpgradeGaiaManager mUpgradeManager;
    /**
     * Set by setupReconnectListener, cleared by reconnect, and read only through
     * isWaitingReconnect.
     */
    private boolean waitingReconnect = false;
    private String mOtaFilePath;
    // 0 is BLE, anything else is BR/EDR
    private int mTransport;
    /**
     * Last RWCP state reported by the BLE endpoint-mode replies and notifications.
     */
    private boolean isOpenRWCP = false;
    /**
     * Created lazily in onRWCPEnabled; sendGAIAUpgradePacket uses it only while RWCP is enabled
     * and data is being transferred.
     */
    private RWCPClient mRWCPClient;


    public OtaModel(Context context, int transport, OtaCallback callback) {
        mContext = context;
        mCallback = callback;
        mTransport = transport;
        // Field initializers, including mGaiaListener, run before this constructor body, so the
        // manager receives a non-null listener.
        mUpgradeManager = new UpgradeGaiaManager(mGaiaListener, transport);
        mUpgradeManager.enableDebugLogs(DEBUG);
        // Only BLE listens for notifications here; closeService removes this listener again.
        if (transport == 0) {
            BleController.getInstance().addBleValueChangedListener(mValueChangedListener);
        }
    }

    public void setUpgradeInfo(BluetoothDevice device, String filePath) {
        if (device == null || filePath == null) {
            Log.e(TAG, "setUpgradeInfo: mDevice is null or mOtaFilePath is null");
            return;
        }
        mDevice = device;
        mOtaFilePath = filePath;
        if (mTransport == 0) {
            // On BLE the upgrade is not started here. The endpoint mode is queried 100 ms later,
            // and the 558 notification or an RWCP-open reply starts the upgrade through
            // onRWCPEnabled.
            BleController.getInstance().initRWCP();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mUpgradeManager.getRWCPStatus();
                }
            }, 100);
        } else {
            // The first call starts and binds the service. onServiceConnected only records the
            // service and notifies the callback, so the upgrade is not started on this path.
            if (!isServiceConnected) {
                startConnectService();
            } else {
                // When already bound, any running upgrade is aborted before restarting from the
                // file.
                mUpgradeManager.abortUpgrade();
                upgrade();
            }
        }
    }

    /**
     * Unlike the two-argument form, this only binds and never starts the service or passes the
     * device extra, so there is no BLE branch here.
     */
    public void setUpgradeInfo(BluetoothDevice device, String filePath, int transport) {
        if (device == null || filePath == null) {
            Log.e(TAG, "setUpgradeInfo: mDevice is null or mOtaFilePath is null");
            return;
        }
        mDevice = device;
        mOtaFilePath = filePath;
        if (!isServiceConnected) {
            Intent intent = new Intent(mContext, FiiODeviceCommService.class);
            intent.setPackage(mContext.getPackageName());
            boolean bindSuccess = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            // A bindService result of false is reported through onServiceConnecting.
            if (!bindSuccess && mCallback != null) {
                mCallback.onServiceConnecting();
            }
        } else {
            mUpgradeManager.abortUpgrade();
            upgrade();
        }
    }

    /**
     * Besides aborting, this unbinds the service and, on BLE, removes the value listener.
     */
    public void abortUpgrade() {
        mUpgradeManager.abortUpgrade();
        closeService();
    }

    public interface OtaCallback {
        void onServiceConnecting();

        void onServiceConnected();

        void onServiceConnectFailed();

        void onPercentage(double percent);

        void onMessage(String message);
    }

    /**
     * The binder is cast to CommBinder, so the bound service must be FiiODeviceCommService.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            isServiceConnected = true;
            FiiODeviceCommService.CommBinder commBinder = (FiiODeviceCommService.CommBinder) binder;
            mCommService = commBinder.getService();
            if (mCallback != null) {
                mCallback.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceConnected = false;
            if (mCallback != null) {
                mCallback.onServiceConnectFailed();
            }
        }
    };

    private void startConnectService() {
        Intent intent = new Intent(mContext, FiiODeviceCommService.class);
        intent.putExtra("device", mDevice);
        intent.setPackage(mContext.getPackageName());
        // From Android O onward, a background start must use startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mContext.startForegroundService(intent);
        } else {
            mContext.startService(intent);
        }
        boolean bindSuccess = mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        if (!bindSuccess && mCallback != null) {
            mCallback.onServiceConnecting();
        }
    }

    public void closeService() {
        if (isServiceConnected && conn != null) {
            mContext.unbindService(conn);
        }
        // With isServiceConnected cleared, a second closeService never unbinds twice.
        isServiceConnected = false;
        if (mTransport == 0) {
            BleController.getInstance().removeBleValueChangedListener(mValueChangedListener);
        }
    }

    /**
     * Requires setUpgradeInfo to have stored a path; new File throws NullPointerException on a
     * null path.
     */
    public void upgrade() {
        final File file = new File(mOtaFilePath);
        mUpgradeManager.startUpgrade(file);
    }

    /**
     * Forwarded on the handler's thread, and only while the manager reports an upgrade in
     * progress.
     */
    public void onGaiaReady() {
        if (isUpgrading()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    OtaModel.this.mUpgradeManager.onGaiaReady();
                }
            });

        }
    }

    public void onDataFound(final byte[] packet) {
        Log.i(TAG, "onDataFound: " + HexUtils.bytesToHexString(packet));
        mAnalyser.analyse(packet);
    }

    /**
     * When an upgrade is running and the service exists, this flags the wait, clears the analyser
     * and manager state and disconnects the manager. The service is asked to reconnect in either
     * branch whenever it exists.
     */
    public void setupReconnectListener() {
        if (!isUpgrading() || mCommService == null) {
            Log.e(TAG, "setupReconnectListener: " + isUpgrading() + " mCommService : " + mCommService);
        } else {
            waitingReconnect = true;
            mAnalyser.reset();
            if (mUpgradeManager != null) {
                mUpgradeManager.reset();
                mUpgradeManager.disconnect();
            }
            if (mCallback != null) {
                mCallback.onMessage("reconnect");
            }
        }
        if (mCommService != null) {
            mCommService.reconnect();
        }
    }

    /**
     * Requires a bound service; unlike setupReconnectListener, nothing is reset here.
     */
    public void reconnect() {
        Log.i(TAG, "reconnect");
        waitingReconnect = false;
        mCommService.reconnect();
    }

    public boolean isWaitingReconnect() {
        return waitingReconnect;
    }

    private boolean isUpgrading() {
        return mUpgradeManager.isUpgrading();
    }

    private void stepChange(int state) {

    }

    void sendConfirmation(final int type, final boolean confirmation) {
        mUpgradeManager.sendConfirmation(type, confirmation);
    }

    private void onGAIAPacketFound(byte[] packet) {
        if (mUpgradeManager != null) {
            mUpgradeManager.onReceiveGAIAPacket(packet);
        } else {
            Log.i(TAG, "onGAIAPacketFound: " + packet);
        }
    }

    // Reassembles GAIA BR/EDR packets (starting with 0xFF) from the incoming byte stream
    private class DataAnalyser {
        /**
         * Sized for the largest GAIA packet this analyser accepts, 263 bytes.
         */
        final byte[] mmData = new byte[263];
        int mmFlags;
        int mmReceivedLength = 0;
        int mmExpectedLength = 263;

        private void reset() {
            mmReceivedLength = 0;
            mmExpectedLength = 263;
        }

        private void analyse(final byte[] data) {
            final int dataLength = data.length;
            for (int i = 0; i < dataLength; ++i) {
                // A packet is in progress; each byte is stored at the current count before the
                // count advances.
                if (mmReceivedLength > 0 && mmReceivedLength < 263) {
                    mmData[mmReceivedLength] = data[i];
                    if (mmReceivedLength == 2) {
                        mmFlags = data[i];

                    } else if (mmReceivedLength == 3) {
                        // Byte 3 is the payload length. With flag bit 0 set, one more byte
                        // follows, so a payload of 4 gives an expected 8 + 4 + 1 = 13 bytes, or 12
                        // without the flag.
                        int additionalLength =
                                (mmFlags & (0x01 << 0)) != 0 ? 1 : 0;
                        mmExpectedLength = 8 + (data[i] & 0xFF) + additionalLength;
                    }
                    mmReceivedLength++;
                    // The analyser is reset before the packet is handed on, so the next byte
                    // starts fresh.
                    if (mmReceivedLength == mmExpectedLength) {
                        final byte[] packet = new byte[mmReceivedLength];
                        System.arraycopy(mmData, 0, packet, 0, mmReceivedLength);
                        reset();
                        onGAIAPacketFound(packet);
                    }
                } else if (data[i] == (byte) 0xFF) {
                    mmReceivedLength = 1;
                } else if (mmReceivedLength >= 263) {
                    Log.w(TAG, "Packet is too long: received length is bigger than the maximum length of a GAIA packet. Resetting analyser.");
                    reset();
                }
            }
        }
    }

    /**
     * Receives upgrade events from the manager and turns them into OtaCallback calls.
     */
    private UpgradeGaiaManager.GaiaManagerListener mGaiaListener = new UpgradeGaiaManager.GaiaManagerListener() {
        @Override
        public void onUploadProgress(final double percentage) {
            if (mCallback != null) {
                mCallback.onPercentage(percentage);
            }
        }

        @Override
        public void onUpgradeFinish() {
            if (mCallback != null) {
                mCallback.onMessage("UpgradeFinish");
            }
        }

        @Override
        public void onUpgradeError(final UpgradeError error) {
            if (mCallback != null) {
                mCallback.onMessage("UpgradeError");
            }
        }

        @Override
        public void askConfirmation(int type) {
            if (mCallback != null) {
                mCallback.onMessage("askConfirmation : " + type);
            }
            // Every confirmation request is answered with true, without waiting for the user.
            sendConfirmation(type, true);
        }

        @Override
        public void onResumePointChanged(int resumePoint) {
            if (mCallback != null) {
                mCallback.onMessage("onResumePointChanged step : " + resumePoint);
            }
        }

        @Override
        public void onVMUpgradeDisconnected() {
            // Manager state is reset only when no upgrade is in progress, so a running upgrade
            // keeps its state.
            if (!isUpgrading()) {
                mUpgradeManager.reset();
            }

            if (mCallback != null) {
                mCallback.onMessage("VMUpgradeDisconnected");
            }

        }

        // Returns true whatever the transport call does, so send failures are not reported to the
        // manager.
        @Override
        public boolean sendGAIAUpgradePacket(final byte[] packet, boolean isTransferringData) {
            if (mTransport == 0) {
                Log.i(TAG, "sendGAIAUpgradePacket: " + HexUtils.bytesToHexString(packet) + " | isTransferringDat : " + isTransferringData);
                //在传输RWCP数据的时候，会使用RWCP的接口回来发送
                if (mUpgradeManager.isRWCPEnabled() && isTransferringData) {
                    Log.i(TAG, ">>>>RWCPClient sendData");
                    mRWCPClient.sendData(packet);
                } else {
                    Log.i(TAG, ">>>>BleControl sendGaiaCommand");
                    BleController.getInstance().sendOTAGaiaCommandEndpoint(packet);
                }
            } else {
                mCommService.sendCommandSync(packet);
            }
            return true;
        }

        @Override
        public void onRWCPNotSupported() {
        }

        // initOTAGaiaDataNotify runs on every call, even when enabled is false. With true,
        // onGaiaReady and then upgrade run together 500 ms later.
        @Override
        public void onRWCPEnabled(boolean enabled) {
            Log.i(TAG, "onRWCPEnabled: " + enabled);
            BleController.getInstance().initOTAGaiaDataNotify();
            if (enabled) {
                // The client is reused across enables, so its listener stays mRwcpListener.
                if (mRWCPClient == null) {
                    mRWCPClient = new RWCPClient(mRwcpListener);
                }
                Log.i(TAG, ">>>>>>>>>>> start update <<<<<<<<<<<<");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onGaiaReady();
                        upgrade();
                    }
                }, 500);
            }
        }
    };

    /**
     * Each BLE value is parsed as a GAIA packet, and a value that fails to parse is only logged
     * through its stack trace.
     */
    private BleValueChangedListener mValueChangedListener = new BleValueChangedListener() {
        @Override
        public void onValueChanged(final byte[] value) {
            try {
                final GaiaPacket packet = new GaiaPacketBLE(value);
                int command = packet.getCommand();
                switch (command) {
                    // data endpoint mode changed notification
                    case 558:
                        isOpenRWCP = true;
                        if (mGaiaListener != null) {
                            mGaiaListener.onRWCPEnabled(isOpenRWCP);
                        }
                        break;
                    // get data endpoint mode response
                    case 686:
                        // payload[1] is the mode: 1 means RWCP is open and starts the upgrade, and
                        // 0 asks the manager to switch RWCP mode on.
                        int payload = packet.getPayload()[1];
                        Log.i(TAG, "onValueChanged: COMMAND_GET_DATA_ENDPOINT_MODE : " + payload);
                        // A mode other than 0 or 1 only updates isOpenRWCP and triggers nothing.
                        isOpenRWCP = payload == 1;

                        if (payload == 0) {
                            // If the device then sends the 558 notification, that case calls
                            // onRWCPEnabled.
                            mUpgradeManager.setRWCPMode(true);
                        } else if (isOpenRWCP && mGaiaListener != null) {
                            mGaiaListener.onRWCPEnabled(isOpenRWCP);
                        }
                        break;
                }

            } catch (GaiaException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * RWCP progress is only logged; the UI progress comes from onUploadProgress. A failure aborts
     * the upgrade.
     */
    private RWCPClient.RWCPListener mRwcpListener = new RWCPClient.RWCPListener() {
        @Override
        public void onTransferFinished() {
            // The end of RWCP transfer is passed back to the manager to continue the upgrade.
            mUpgradeManager.onTransferFinished();
        }

        @Override
        public void onTransferProgress(int percentage) {
            Log.i(TAG, "onTransferProgress: " + percentage);
        }

        @Override
        public void onTransferFailed() {
            Log.e(TAG, "onTransferFailed: ");
            mUpgradeManager.abortUpgrade();
            if (mCallback != null) {
                mCallback.onMessage("UpgradeError");
            }
        }

        @Override
        public boolean sendRWCPSegment(byte[] data) {
            Log.i(TAG, ">>>> sendRWCPSegment");
            // Returns BleController's result, so the client learns whether each segment was
            // written.
            return BleController.getInstance().sendOTAGaiaDataEndpoint(data);
        }
    };
}
