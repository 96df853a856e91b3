/*
 * Drives the K9 equalizer: setters send the on/off switch, a preset number or one band value, and
 * sendCustomEq pushes a whole ten-band curve from a saved BtrEqualizerValue. queryCommand runs
 * queryState on the pool thread, which asks for the EQ switch and the preset 200 ms apart, and
 * handleMessage turns the two replies into listener updates posted on mHandler. onStartQuery and
 * onEndQuery bracket both the query and the custom curve.
 */
package com.telrizo.controlmoduel.model.k9.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.control.db.bean.BtrEqualizerValue;
import com.telrizo.controlmoduel.model.k9.bean.K9Command;
import com.telrizo.controlmoduel.model.k9.listener.K9EqListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class K9EqModel extends K9BaseModel<K9EqListener> {
    private static final String TAG = "K9EqModel";

    /**
     * Each entry has a matching case in handleMessage.
     */
    private static final int[] queryArray = {
            1049,
            1077,
    };

    public K9EqModel(int deviceType, K9EqListener listener, Handler handler) {
        super(deviceType, listener, handler);
    }

    @Override
    public void handleMessage(byte[] buf) {
        // Only the listener is required here; each case checks mHandler itself, so a reply that
        // arrives without a handler is parsed and then dropped.
        if (mListener == null)
            return;
        try {
            byte[] all = buf;
            String allStr = HexUtils.bytesToHexString(all);
            K9Command cmd = getCommand(allStr);
            if (cmd == null)
                return;
            int commandValue = Integer.valueOf(cmd.commandType, 16);
            String payLoadMsg = cmd.payLoadMsg;
            switch (commandValue) {
                case 1049: { //EQ 使能
                    Log.i(TAG, "GET K9_COMMAND_GET_EQ_ENABLE : " + payLoadMsg);
                    // Only 1 means enabled; any other value reports the EQ as off.
                    final boolean isEqOn = Integer.valueOf(payLoadMsg, 16) == 1;
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateEqEnable(isEqOn);
                            }
                        });
                    }
                    break;
                }
                case 1077: { //EQ 预设
                    Log.i(TAG, "GET K9_COMMAND_GET_EQ_PRE : " + payLoadMsg);
                    final int preset = Integer.valueOf(payLoadMsg, 16);
                    if (mHandler != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateEqPreSet(preset);
                            }
                        });
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sleeps 200 ms before each of the two queries on a pool thread. The start and end callbacks
     * are skipped when the listener or handler is missing, but sendCommand is still called for
     * each query.
     */
    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onStartQuery();
                    }
                });
            }
            for (int queryCommand : queryArray) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sendCommand(queryCommand, new byte[0]);
            }
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onEndQuery();
                    }
                });
            }
        }
    };

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    public void setEqEnable(boolean enable) {
        sendCommand(1032, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setEqPreset(int preset) {
        Log.i(TAG, "setEqPreset: " + preset);
        sendCommand(1059, new byte[]{(byte) preset});
    }

    /**
     * The band index pos goes in the first byte, followed by the first two bytes BTR3Utils makes
     * from the float's hex form; sendCustomEq uses 1 to 10 for getV31 through getV16k.
     */
    public void setEqValue(int pos, float value) {
        byte[] bytes = BTR3Utils.toBytes(BTR3Utils.toHexString(value));
        Log.i(TAG, "setEqValue point : " + pos + " value : " + HexUtils.bytesToHexString(bytes));
        sendCommand(1033, new byte[]{(byte) pos, bytes[0], bytes[1]});
    }

    /**
     * Sends the ten bands on a new thread, not the pool, back to back with no pause, in order from
     * getV31 to getV16k. onEndQuery is posted 500 ms after the last send, and mListener is read
     * again at that time before it is called.
     */
    public void sendCustomEq(BtrEqualizerValue btrEqualizerValue) {
        Log.i(TAG, "sendCustomEq: " + btrEqualizerValue);
        if (checkListener()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onStartQuery();
                }
            });
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                setEqValue(1, btrEqualizerValue.getV31());
                setEqValue(2, btrEqualizerValue.getV62());
                setEqValue(3, btrEqualizerValue.getV125());
                setEqValue(4, btrEqualizerValue.getV250());
                setEqValue(5, btrEqualizerValue.getV500());
                setEqValue(6, btrEqualizerValue.getV1k());
                setEqValue(7, btrEqualizerValue.getV2k());
                setEqValue(8, btrEqualizerValue.getV4k());
                setEqValue(9, btrEqualizerValue.getV8k());
                setEqValue(10, btrEqualizerValue.getV16k());
                if (checkListener()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onEndQuery();
                            }
                        }
                    }, 500);
                }
            }
        }).start();
    }
}
