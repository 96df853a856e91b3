/*
 * Transmitter-mode model built like the receiver model, with TX_MODE (2) as the mode byte. It
 * decodes input source, volume mode, LDAC bitrate and codec-enable replies. Each input-source
 * reply builds a fresh four-entry array. Codec enable is cached from replies and compared before
 * it is sent.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30TxListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

public class Bta30ProTxModel extends Bta30BaseModel<Bta30TxListener> {

    private static final String TAG = "";

    private int mCodecEnableValue;
    /**
     * Replaced by a new four-entry array on each input-source reply.
     */
    private boolean[] mInputSource = new boolean[3];

    private static final int[] queryArray = new int[]{};

    static {
        LogUtil.addLogKey(TAG, true);
    }

    public Bta30ProTxModel(Bta30TxListener listener, Handler handler) {
        super(listener, handler);
    }

    @Override
    public void queryCommand() {
        // Hands the loop to a pooled thread so its pauses do not block the caller.
        cachedThreadPool.execute(queryState);
    }
    private static final int TX_MODE = 2;
    /**
     * Posts a start notice, pauses 200 ms before each query, then posts an end notice, all through
     * the handler.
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
            for (int commandType : queryArray) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // input source, vol mode and codec enable queries carry the mode byte
                if (commandType == 1096 || commandType == 1102 || commandType == 1047) {
                    sendCommand(commandType, new byte[]{TX_MODE});
                } else {
                    sendCommand(commandType, new byte[]{});
                }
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
    public void handleMessage(byte[] bytes) {
        try {
            String msg = HexUtils.bytesToHexString(bytes);
            Bta30Command command = getCommand(msg);
            if (command == null) return;
            if (checkCommand(command) && checkListener()) {
                int commandType = Integer.valueOf(command.commandType, 16);
                switch (commandType) {
                    case 1096: // input source
                        LogUtil.i(TAG, "BTA_COMMAND_GET_INPUT_SOURCE: " + command.payLoadMsg);
                        // A fresh array per reply, so an array already posted is not rewritten by
                        // a later reply.
                        mInputSource = new boolean[4];
                        // The second payload byte is a one-hot mask: 01 marks index 0 and 08 marks
                        // index 3; any other value marks none.
                        int temp = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        for (int j = 0; j < 4; j++) {
                            mInputSource[j] = (temp == (1 << j));
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateInputSource(mInputSource);
                            }
                        });
                        break;
                    case 1102: // vol mode
                        LogUtil.i(TAG, "BTA_COMMAND_GET_VOL_MODE: " + command.payLoadMsg);
                        // Device value 1 is reported as position 0.
                        int volMode = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onVolMode(volMode - 1);
                            }
                        });
                        break;
                    case 1100: // LDAC bitrate
                        LogUtil.i(TAG, "BTA_COMMAND_GET_LDAC_BITRATE: " + command.payLoadMsg);
                        // The whole payload is read as hex and shifted down by one, so 03 is
                        // reported as 2.
                        int ldacValue = Integer.valueOf(command.payLoadMsg, 16);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onLdacBitrate(ldacValue - 1);
                            }
                        });
                        break;
                    case 1047: // codec enable
                        LogUtil.i(TAG, "BTA_COMMAND_GET_CODEC_ENABLE: " + command.payLoadMsg);
                        int codecEnableValue = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        // Cached only; read through getCodecEnableValue.
                        mCodecEnableValue = codecEnableValue;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCodecEnableValue() {
        return mCodecEnableValue;
    }


    public void setCodecEnableValue(int codecEnableValue) {
        // Sends {2, value} only when the value differs from the cache, which replies also update.
        if (this.mCodecEnableValue != codecEnableValue) {
            this.mCodecEnableValue = codecEnableValue;
            sendCommand(1031, new byte[]{(byte) 0x02, (byte) codecEnableValue});
        }
    }

    public void setInputSource(int index) {
        // Index 1 gives mask 2, matching the reply decoding.
        sendCommand(1097, new byte[]{TX_MODE, (byte) (1 << index)});
    }

    public void setLdacBitrate(int index) {
        // Has no mode byte, unlike the other setters here; index is sent unchanged.
        sendCommand(1101, new byte[]{(byte) index});
    }

    public void setVolMode(int index) {
        // Payload {2, index}, with index sent unchanged.
        sendCommand(1103, new byte[]{TX_MODE, (byte) (index)});
    }

}
