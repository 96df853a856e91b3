/*
 * Runs a message loop on its own background thread that receives connection events, turns some of
 * them into Bluetooth state checks and relays the rest to registered outbox handlers. Callers post
 * into the inbox through the sendInboxMessage overloads. The two state-check codes schedule
 * FiiOBTManager.checkConnDevice on the same thread, and the manager posts its results back into
 * the inbox. There, connect, disconnect and audio-device codes are re-sent to every outbox handler
 * under new codes. unregisterReceiver drops pending inbox work and forgets all outbox handlers.
 */
package com.telrizo.controlmoduel.bluetooth.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telrizo.controlmoduel.bluetooth.model.FiiOBTManager;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BTConnMSGController {
    private static final String TAG = "BTConnMSGController";
    private final FiiOBTManager mFiiOBTManager;
    private final Context mContext;
    private final HandlerThread mInBoxHandlerThread;
    private final Handler mInBoxHandler;
    /**
     * Read while dispatching on the inbox thread; each handler receives relayed messages on its
     * own looper.
     */
    private final List<Handler> mOutBoxHandlers = new ArrayList<>();

    static {
        LogUtil.addLogKey(TAG, true);
    }

    public Handler getmInBoxHandler() {
        return mInBoxHandler;
    }

    public BTConnMSGController(Context context) {
        mContext = context;
        // The thread must be started before getLooper is used, because getLooper returns null for
        // an unstarted thread and otherwise waits until the looper is ready.
        mInBoxHandlerThread = new HandlerThread("BTConn Controller Thread");
        mInBoxHandlerThread.start();
        // Every inbox message is handled on the background thread, not on the thread that sent it.
        mInBoxHandler = new Handler(mInBoxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BTConnMSGController.this.handleMessage(msg);
            }

        };
        // Built after the inbox handler exists, because the manager posts its results through
        // getmInBoxHandler.
        mFiiOBTManager = new FiiOBTManager(this, mContext);
    }


    private void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        // Codes not listed here are dropped without effect.
        switch (msg.what) {
            case 131074:
                LogUtil.i(TAG, "handleMessage", "V_TO_C_CONNECTION_STATE_CHANGE");
                checkBTState();
                break;
            case 131073:
                LogUtil.i(TAG, "handleMessage", "V_TO_C_CHECK_BLUETOOTH_STATE");
                checkBTState();
                break;
            case 196609:
                LogUtil.i(TAG, "handleMessage", "M_TO_C_BTR3_CONNECTED || M_TO_C_Q5_CONNECTED ");
                // Relays a connect event as 65538. It keeps arg1, the device kind the manager set
                // (0, 1 or 2), and obj, the BluetoothDevice; arg2 is -1.
                dispatchConnOutMsg(65538, msg.arg1, -1, msg.obj);
                break;
            case 196610:
                LogUtil.i(TAG, "handleMessage", "M_TO_C_DISCONNECTED");
                dispathDisConnOutMsg();
                break;
            case 196611:
                LogUtil.i(TAG, "handleMessage", "M_TO_C_AUDIODEVICE");
                // The audio-device event is relayed as 65537 with no arguments.
                dispatchConnOutMsg(65537, -1, -1, null);
                break;
        }
    }

    public void addOutBoxhandler(Handler handler) {
        // Null handlers are ignored, and a handler added twice receives each relayed message
        // twice.
        if(mOutBoxHandlers != null && handler != null){
            mOutBoxHandlers.add(handler);
        }
    }

    public void removeOutBoxHandler(Handler handler){
        if(mOutBoxHandlers != null){
            // Removes one occurrence only; a handler that was never added is ignored.
            mOutBoxHandlers.remove(handler);
        }
    }


    // 派发连接消息
    private void dispatchConnOutMsg(int what, int arg1, int arg2, Object obj) {
        if(mOutBoxHandlers != null){
            for (Handler outHandler : mOutBoxHandlers) {
                // Each outbox handler gets its own Message, because a Message can be sent only
                // once.
                outHandler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
            }
        }
    }

    // 派发断开消息
    private void dispathDisConnOutMsg() {
        LogUtil.e(TAG, "dispathDisConnOutMsg", "");
        if(mOutBoxHandlers != null){
            for (Handler outHandler : mOutBoxHandlers) {
                outHandler.obtainMessage(65539).sendToTarget();
            }
        }
    }

    /**
     * Drops queued messages and pending state checks, then empties the outbox list.
     */
    public void unregisterReceiver() {
        if(mInBoxHandler != null){
            mInBoxHandler.removeCallbacksAndMessages(null);
        }
        if(mInBoxHandlerThread != null){
            mInBoxHandlerThread.interrupt();
        }
        if(mOutBoxHandlers != null) {
            mOutBoxHandlers.clear();
        }
    }

    /**
     * Kept as one instance so checkBTState can remove a pending copy. It locks the manager, the
     * same monitor that checkConnDevice holds as a synchronized method.
     */
    private Runnable mCheckStaeRannable = new Runnable() {
        @Override
        public void run() {
            synchronized (mFiiOBTManager) {
                if (mFiiOBTManager != null) {
                    mFiiOBTManager.checkConnDevice();
                }
            }
        }
    };

    private void checkBTState() {
        if (mInBoxHandler != null){
            // Removing any pending check before posting merges a burst of state messages into one
            // check. For example, two change messages queued back to back run checkConnDevice
            // once.
            mInBoxHandler.removeCallbacks(mCheckStaeRannable);
            mInBoxHandler.post(mCheckStaeRannable);
        }
    }

    /**
     * The overloads fill missing arguments with -1 and obj with null. sendInboxMessage(msg)
     * resolves to the int overload, giving arg1 = arg2 = -1.
     */
    public void sendInboxMessage(int msg) {
        sendInboxMessage(msg, -1);
    }

    public void sendInboxMessage(int msg, Object obj) {
        sendInBoxMessage(msg, -1, -1, obj);
    }

    public void sendInboxMessage(int msg, int arg) {
        sendInboxMessage(msg, arg, -1);
    }

    public void sendInboxMessage(int msg, int arg1, int arg2) {
        sendInBoxMessage(msg, arg1, arg2, null);
    }

    public void sendInBoxMessage(int msg, int arg1, int arg2, Object obj) {
        getmInBoxHandler().obtainMessage(msg, arg1, arg2, obj).sendToTarget();
    }


}
