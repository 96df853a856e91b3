/*
 * Receiver-mode model. It queries device state on a pooled thread, decodes hex replies into UI
 * callbacks posted through the handler, and turns setter calls into command frames. Input source,
 * volume mode and codec enable frames carry a first byte of 1, the value of RX_MODE. DAC filter
 * and codec-enable replies only update cached fields, which the getters read. setCodecEnableValue
 * compares against that cache before sending.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30ProRxListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

public class Bta30ProRxModel extends Bta30BaseModel<Bta30ProRxListener> {

    private static final String TAG = "";
    private static final int[] queryArray = new int[]{};

    static {
        LogUtil.addLogKey(TAG, true);
    }

    private int mDacFilter;
    private boolean[] mInputSource;
    private int mCodecEnableValue;

    public Bta30ProRxModel(Bta30ProRxListener listener, Handler handler) {
        super(listener, handler);
    }

    @Override
    public void queryCommand() {
        // Runs on a pooled thread so the 200 ms pauses in the loop do not block the caller.
        cachedThreadPool.execute(queryState);
    }

    private static final int RX_MODE = 1;
    /**
     * Posts onStartQuery, sends each query type after a 200 ms pause, then posts onEndQuery; an
     * interrupted pause is printed and that send still happens.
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
                    sendCommand(commandType, new byte[]{RX_MODE});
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
            // The reply becomes hex text, two characters per byte; a parse error in any case below
            // is caught and printed.
            String msg = HexUtils.bytesToHexString(bytes);
            Bta30Command command = getCommand(msg);
            if (command == null) return;
            if (checkCommand(command) && checkListener()) {
                // The type text is read as hex, so 448 becomes 1096.
                int commandType = Integer.valueOf(command.commandType, 16);
                switch (commandType) {
                    case 1042: // DAC gain
                        final int vol;
                        // The whole payload is read as one hex number, so 1E gives gain 30.
                        vol = Integer.valueOf(command.payLoadMsg, 16);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateDacGain(vol);
                            }
                        });
                        break;
                    case 1096: // input source
                        LogUtil.i(TAG, "BTA_COMMAND_GET_INPUT_SOURCE: " + command.payLoadMsg);
                        // Allocated once and reused, so each reply overwrites the same array that
                        // is given to the listener.
                        if (mInputSource == null) {
                            mInputSource = new boolean[4];
                        }
                        // Only the second payload byte is read, as a one-hot mask: 04 marks index
                        // 2. A value of 00, or one with several bits set, leaves all four entries
                        // false.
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
                    case 1106: // SPDIF enable
                        final boolean isSpdifEnable;
                        // Any value other than 1, including 0, means disabled.
                        if (Integer.valueOf(command.payLoadMsg, 16) == 1) {
                            isSpdifEnable = true;
                        } else {
                            isSpdifEnable = false;
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateSpidfEnable(isSpdifEnable);
                            }
                        });
                        break;
                    case 1102: // vol mode
                        LogUtil.i(TAG, "BTA_COMMAND_GET_VOL_MODE: " + command.payLoadMsg);
                        // Second payload byte; the listener gets it minus one, so device value 1
                        // becomes position 0.
                        int volMode = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onVolMode(volMode - 1);
                            }
                        });
                        break;
                    case 1041: // DAC filter
                        LogUtil.i(TAG, "BTA_COMMAND_GET_DAC_FILTER: " + command.payLoadMsg);
                        final int filter;
                        filter = Integer.valueOf(command.payLoadMsg, 16);
                        // Cached only; no callback fires, and callers read it through
                        // getDacFilter.
                        mDacFilter = filter;
                        break;
                    case 1104: // up sampling
                        LogUtil.i(TAG, "BTA_COMMAND_GET_UP_SAMPLING: " + command.payLoadMsg);
                        int upSample = Integer.valueOf(command.payLoadMsg, 16);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Shifted down by one, so payload 02 is reported as 1.
                                mListener.onUpSampleUpdate(upSample - 1);
                            }
                        });
                        break;
                    case 1043: // DAC balance
                        boolean balanceLeft = false;
                        LogUtil.i(TAG, "BTA_COMMAND_GET_DAC_BALANCE: "+command.payLoadMsg);
                        // A first byte of 1 means left and anything else right; the second byte is
                        // the amount, so 0105 gives left, 5.
                        int isLeft = Integer.valueOf(command.payLoadMsg.substring(0, 2), 16);
                        if (isLeft == 1) balanceLeft = true;
                        final int value = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        final boolean isLeft1 = balanceLeft;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onDacBalance(isLeft1, value);
                            }
                        });
                        break;
                    case 1047: // codec enable
                        LogUtil.i(TAG, "BTA_COMMAND_GET_CODEC_ENABLE: " + command.payLoadMsg);
                        // Cached for getCodecEnableValue and for the change check in
                        // setCodecEnableValue.
                        int codecEnableValue = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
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

    public int getDacFilter() {
        return mDacFilter;
    }

    /**
     * Sends only on a change and updates the cache first: with cache 3, a new value of 3 sends
     * nothing and 5 sends {1, 5}.
     */
    public void setCodecEnableValue(int codecEnableValue) {
        if(codecEnableValue != mCodecEnableValue){
            mCodecEnableValue = codecEnableValue;
            sendCommand(1031, new byte[]{(byte) 0x01, (byte) codecEnableValue});
        }
    }

    public void setInputSource(int inputSource) {
        // Mirrors the input-source decoding, so index 2 becomes mask 4.
        sendCommand(1097, new byte[]{0x01, (byte) (1 << inputSource)});
    }

    public void setDacFilter(int filter) {
        // Only updates the cache; nothing is sent.
        this.mDacFilter = filter;
    }

    public void setVolMode(int index) {
        // Payload {1, index}, with index sent unchanged.
        sendCommand(1103, new byte[]{RX_MODE, (byte) (index)});
    }

    public void setDacGain(int gain) {
        // The gain is cut to one byte.
        sendCommand(1026, new byte[]{(byte) gain});
    }

    public void setSpdifEnable(boolean spdifEnable) {
        sendCommand(1107, new byte[]{(byte) (spdifEnable ? 1 : 0)});
    }

    /**
     * The sign picks the side: -3 sends {1, 3}, 5 sends {2, 5} and 0 sends {2, 0}.
     */
    public void setDacBalanceValue(int value) {
        boolean isLeft = false;
        if (value < 0) isLeft = true;

        int temp = Math.abs(value);
        sendCommand(1027, new byte[]{(byte) (isLeft ? 1 : 2), (byte) temp});
    }

    public void setUpSampleEnable(int enable) {
        // Sent as one byte, unchanged.
        sendCommand(1105, new byte[]{(byte) enable});
    }

}
