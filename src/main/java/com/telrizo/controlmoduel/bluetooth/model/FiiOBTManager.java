/*
 * Inspects the system Bluetooth adapter to find out which audio device, if any, is connected, and
 * reports the result as messages to the BTConnMSGController inbox. checkConnDevice reads the A2DP
 * and headset connection states and requests a profile proxy for the connected one. The proxy
 * arrives later in a ServiceListener, which classifies the first connected device and posts
 * connect (with a device-kind arg1), audio-device or disconnect messages. For some device kinds
 * the matching proxy is closed right after the connect message, and a disconnect message is posted
 * when a profile service goes away. Construction throws unless both controller and context are
 * non-null.
 */
package com.telrizo.controlmoduel.bluetooth.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.telrizo.controlmoduel.R;
import com.telrizo.controlmoduel.bluetooth.controller.BTConnMSGController;
import com.telrizo.controlmoduel.bluetooth.utils.FiiOBtUtils;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;

import java.util.List;

public class FiiOBTManager {
    private static final String TAG = "FiiOBTManager";
    private final BTConnMSGController mBtConnMSGController;
    private final Context mContext;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Written from the listener callbacks and the close helpers; volatile makes each write visible
     * to other threads.
     */
    private volatile BluetoothProfile headsetProxy;
    private volatile BluetoothProfile a2dpProxy;

    private BluetoothProfile.ServiceListener mHeadsetProfileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Only HEADSET is handled; other profiles passed to this listener are ignored.
            if (profile == BluetoothProfile.HEADSET) {
                headsetProxy = proxy; //设置Profile
                dispatchFiiODeviceMessage(proxy);
                Log.i(TAG, "onServiceConnectedmHeadsetProfileListener");
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile == BluetoothProfile.HEADSET) {
                Log.e(TAG, "onServiceDisconnected" + "profile = " + profile + " : BluetoothProfile.HEADSET = 2");
                // The disconnect message is posted before the proxy reference is dropped.
                dispatchDisConnMessage();
                headsetProxy = null;
            }
        }
    };


    private BluetoothProfile.ServiceListener mA2dpProfileListener = new BluetoothProfile.ServiceListener() {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                Log.e(TAG, "onServiceConnected" + "mA2dpProfileListener");
                a2dpProxy = proxy;
                dispatchFiiODeviceMessage(proxy);
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            // Logs every profile, but only A2DP posts a disconnect.
            Log.e(TAG, "onServiceDisconnected" + "profile = " + profile + " : BluetoothProfile.A2DP = " + BluetoothProfile.A2DP);
            if (profile == BluetoothProfile.A2DP) {
                dispatchDisConnMessage();
                a2dpProxy = null;
            }
        }
    };


    public FiiOBTManager(BTConnMSGController controller, Context context) {
        mBtConnMSGController = controller;
        mContext = context;
        init();
    }

    private void init() {
        checkContext();
        checkController();
        // Returns early when a manager is already set, so a repeat call does not replace it.
        if (mBluetoothManager != null) {
            return;
        }
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (checkManager()) {
            // The adapter is only fetched on API 22 and later. On older releases it stays null, so
            // checkEnable returns false and checkConnDevice does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
        }
    }

    /**
     * Throws IllegalArgumentException, so every dispatch method fails fast rather than posting
     * through a null controller.
     */
    private void checkController() {
        if (mBtConnMSGController == null) {
            throw new IllegalArgumentException("FiiOBTManager Controller should not empty");
        }
    }

    private void checkContext() {
        if (mContext == null) {
            throw new IllegalArgumentException("FiiOBTManager Context should not empty");
        }
    }

    private boolean checkManager() {
        return mBluetoothManager != null;
    }

    private boolean checkAdapter() {
        return mBluetoothAdapter != null;
    }

    // 确认是否打开蓝牙,
    private boolean checkEnable() {
        Log.i(TAG, "checkEnable");
        if (checkAdapter()) {
            return mBluetoothAdapter.isEnabled();
        }
        return false;
    }

    /**
     * A2DP takes priority: if both profiles are connected, only the A2DP proxy is requested. If
     * Bluetooth is off or the adapter is missing, nothing is posted, not even a disconnect.
     */
    public synchronized void checkConnDevice() {
        if (checkEnable()) {
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
            int headset = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            Log.i(TAG, "checkConnDevice" + "a2dp = " + a2dp + " : headset = " + headset + " BluetoothProfile.STATE_CONNECTED = " + BluetoothProfile.STATE_CONNECTED);
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                // getProfileProxy answers later through the listener, which does the device
                // classification and the messaging.
                mBluetoothAdapter.getProfileProxy(mContext, mA2dpProfileListener, BluetoothProfile.A2DP);
            } else if (headset == BluetoothProfile.STATE_CONNECTED) {
                mBluetoothAdapter.getProfileProxy(mContext, mHeadsetProfileListener, BluetoothProfile.HEADSET);
            } else {
                dispatchDisConnMessage();
            }
        }
    }

    /**
     * Releases the A2DP proxy and forgets it; does nothing when the adapter is null.
     */
    private void closeA2dpListener() {
        if (checkAdapter()) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProxy);
            a2dpProxy = null;
        }
    }

    private void closeHeadsetListener() {
        if (checkAdapter()) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProxy);
            headsetProxy = null;
        }
    }

    /**
     * Matches the device name against a string resource, ignoring case; a null device or null name
     * gives false.
     */
    private boolean isQ5Device(BluetoothDevice device) {
        String fiioQ5Name = mContext.getString(R.string.fiio_q5);
        if (device == null) {
            return false;
        }
        if (device.getName() != null) {
            if (device.getName().equalsIgnoreCase(fiioQ5Name)) {
                return true;
            }
        }
        return false;
    }

    private boolean isBTR3Device(BluetoothDevice device) {
        String btr3Name = mContext.getString(R.string.fiio_btr3);
        if (device == null) {
            return false;
        }
        if (device.getName() != null) {
            if (device.getName().equalsIgnoreCase(btr3Name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * arg1 0 marks a Q5-series device other than a Q5s; the controller passes it on unchanged as
     * arg1 of its outward connect message.
     */
    private void dispatchQ5Message(BluetoothDevice device) {
        checkController();
        Message msg = mBtConnMSGController.getmInBoxHandler().obtainMessage(196609, 0, -1, device);
        msg.sendToTarget();
        // The A2DP proxy is closed right after posting, since the device has already been
        // reported.
        closeA2dpListener();
        Log.i(TAG, "dispatchQ5MessagemDevice = " + device);
    }

    /**
     * arg1 1 marks a BTR3. The connected message is skipped when the "com.telrizo.music.lhdc" setting
     * is true, but the headset proxy is closed either way.
     */
    private void dispatchBTR3Message(BluetoothDevice device) {
        checkController();
        boolean isLhDC = SharePreferenceHelper.getInstance("setting")
                .getBoolean("com.telrizo.music.lhdc");
        Log.e(TAG, "dispatchBTR3MessageisLhDC = " + isLhDC);
        if (!isLhDC) {
            Message msg = mBtConnMSGController.getmInBoxHandler().obtainMessage(196609, 1, -1, device);
            msg.sendToTarget();
        }
        closeHeadsetListener();
    }

    /**
     * arg1 2 marks a Q5s; as in the Q5 case, the A2DP proxy is closed afterwards.
     */
    private void dispatchQ5sMessage(BluetoothDevice device) {
        checkController();
        Message msg = mBtConnMSGController.getmInBoxHandler().obtainMessage(196609, 2, -1, device);
        msg.sendToTarget();
        closeA2dpListener();
    }

    // 通知设备连接成功
    private void dispatchAudioDeviceMessage() {
        checkController();
        // Posts the audio-device code without arguments; the controller relays it as 65537.
        Message msg = mBtConnMSGController.getmInBoxHandler().obtainMessage(196611);
        msg.sendToTarget();
        Log.i(TAG, "dispatchAudioDeviceMessage");
    }

    /**
     * Posted both when no profile is connected and when a profile service disconnects; the
     * controller relays it as 65539.
     */
    private void dispatchDisConnMessage() {
        checkController();
        Message msg = mBtConnMSGController.getmInBoxHandler().obtainMessage(196610);
        msg.sendToTarget();
        Log.i(TAG, "dispatchDisConnMessage");
    }

    // 只处理第一个非空的已连接设备
    private void dispatchFiiODeviceMessage(BluetoothProfile proxy) {
        if (proxy == null) {
            return;
        }
        // Only the first non-null device is handled, since the loop returns after it; null entries
        // are skipped, and an empty or null list posts nothing.
        List<BluetoothDevice> devices = proxy.getConnectedDevices();
        if (devices != null && !devices.isEmpty()) {
            for (BluetoothDevice device : devices) {
                if (device == null) {
                    continue;
                }
                // Q5-series devices get only a connect message. A BTR3 gets an audio-device
                // message and then a connect message, which reach the inbox in that order. Any
                // other device gets only the audio-device message.
                if (FiiOBtUtils.isQ5Series(device)) {
                    if (FiiOBtUtils.isQ5s(device)) {
                        dispatchQ5sMessage(device);
                    } else {
                        dispatchQ5Message(device);
                    }
                } else if (isBTR3Device(device)) {
                    dispatchAudioDeviceMessage();
                    dispatchBTR3Message(device);
                } else {
                    dispatchAudioDeviceMessage();
                }
                return;
            }
        }
    }

    // 设备提供5个UUID时视为Q5s
    private boolean isQ5s(BluetoothDevice device) {
        // A null device or a missing UUID array gives false.
        if (device == null) {
            return false;
        }
        if (device.getUuids() == null) {
            return false;
        }
        return device.getUuids().length == 5;
    }

}
