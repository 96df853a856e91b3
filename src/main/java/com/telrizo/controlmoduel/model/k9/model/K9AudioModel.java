/*
 * Drives the audio settings of a K9 device. The setters encode DAC filter, volume, channel balance
 * and simultaneous-output values into command frames through sendCommand, and handleMessage
 * decodes the device's replies into listener updates posted on mHandler. queryCommand runs
 * queryState on the pool thread, which requests every value in queryArray 200 ms apart between
 * onStartQuery and onEndQuery. mInputSource, set from the input-source reply, picks the volume
 * scale both when decoding gain replies and when encoding new volumes, so the input source should
 * be known before volume is read or written. volChangeCount ties changeVolume's local updates to
 * the device's gain replies.
 */
package com.telrizo.controlmoduel.model.k9.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.model.k9.bean.K9Command;
import com.telrizo.controlmoduel.model.k9.listener.K9AudioListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.utils.LogUtil;

public class K9AudioModel extends K9BaseModel<K9AudioListener> {
    private static final String TAG = "K9AudioModel";
    /**
     * Volume on the wire runs 0 to 120 for every input; VOL_LINE_MAX is the 0 to 30 scale shown
     * for line input, where each shown step is 4 raw units.
     */
    private static final int VOL_ANTI_LINE_MAX = 120;
    private static final int VOL_LINE_MAX = 30;

    static {
        LogUtil.addLogKey(TAG, true);
    }

    /**
     * Each entry has a matching case in handleMessage, so one full query refreshes every value
     * this model decodes; queryState sends them in this order.
     */
    private static final int[] queryArray = {
            1096, 1041, 1042, 1043, 1101,
    };
    /**
     * Counts changeVolume steps whose gain replies have not arrived yet; while it is above zero,
     * incoming gain replies are swallowed so they do not overwrite the value already shown.
     */
    private int volChangeCount = 0;
    private int mCurrentVol;
    private int mInputSource;

    public K9AudioModel(int deviceType, K9AudioListener listener, Handler handler) {
        super(deviceType, listener, handler);
    }

    @Override
    public void handleMessage(byte[] buf) {
        if (mListener == null || mHandler == null) return;
        try {
            byte[] all = buf;
            String allStr = HexUtils.bytesToHexString(all);
            K9Command cmd = getCommand(allStr);
            if (cmd == null) return;
            // Command codes arrive as three hex characters, so a type of "411" parses to 1041 and
            // matches the first case below.
            int commandValue = Integer.valueOf(cmd.commandType, 16);
            String payLoadMsg = cmd.payLoadMsg;
            switch (commandValue) {
                case 1041: { //Dac 滤波器
                    int filter = Integer.valueOf(payLoadMsg, 16);
                    Log.i(TAG, "handleMessage: filter : " + filter);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onUpdateDacFilter(filter);
                        }
                    });
                    break;
                }
                case 1042: { //Dac Gain
                    Log.i(TAG, "handleMessage: DAC GAIN : " + payLoadMsg);
                    final int vol = Integer.valueOf(payLoadMsg, 16);
                    // Each gain reply answers one pending changeVolume step. With two quick
                    // presses the count is 2: the first reply drops it to 1 and is ignored, the
                    // second drops it to 0 and updates the display; the else keeps the count from
                    // going negative.
                    if (volChangeCount > 0) {
                        volChangeCount--;
                    } else {
                        volChangeCount = 0;
                    }
                    if (volChangeCount <= 0) {
                        //当前音量
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Line input maps raw 0-120 to 0-30: a raw 60 gives progress 60 /
                                // 30 / 4 = 0.5 and text "15", while other inputs give 60 / 120 =
                                // 0.5 and text "60".
                                if (mInputSource == K9BaseModel.INPUT_LINE) {
                                    mListener.onUpdateDacGainProgress(1f * vol / VOL_LINE_MAX / 4);
                                    mListener.onUpdateDacGainText(vol / 4 + "");
                                } else {
                                    mListener.onUpdateDacGainProgress(1f * vol / VOL_ANTI_LINE_MAX);
                                    mListener.onUpdateDacGainText(vol + "");
                                }
                            }
                        });
                    }
                    break;
                }
                case 1043: { //通道平衡，左右声道
                    // A payload starting "01" means the left channel; the magnitude is read from
                    // the fourth hex character onward and negated for left, so the listener gets
                    // one signed value.
                    boolean isLeft = payLoadMsg.startsWith("01");
                    final int channelValue = Integer.valueOf(payLoadMsg.substring(3), 16);
                    Log.i(TAG, "handleMessage: isLeft : " + isLeft + " channel value : " + channelValue);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //表示增益范围 负数左声道增益 正数右声道增益
                            mListener.onUpdateDacBalance(isLeft ? -channelValue : channelValue);
                        }
                    });
                    break;
                }
                case 1096: { //输入源
                    // Device type 12 ignores input-source replies, so mInputSource keeps its
                    // default of zero and volume stays on the 0-120 scale.
                    if (mDeviceType != 12) {
                        int input = Integer.valueOf(cmd.payLoadMsg, 16);
                        mHandler.post(() -> mListener.onUpdateInputSource(input));
                        // Storing the source before queryVolume means the gain reply it triggers
                        // is shown on the new input's scale.
                        this.mInputSource = input;
                        queryVolume();
                    }
                    break;
                }
                case 1101: {  //双开
                    // Only a value of 1 counts as on; any other value reports off.
                    int isOn = Integer.valueOf(cmd.payLoadMsg, 16);
                    mHandler.post(() -> mListener.onUpdateSimultaneously(isOn == 1));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a pool thread because it sleeps 200 ms before each send, about one second for the
     * five queries. The start and end callbacks are skipped when the listener or handler is
     * missing, but sendCommand is still called for each query.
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
                sendCommand(queryCommand, new byte[]{});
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

    public void queryVolume() {
        sendCommand(1042, new byte[]{});
    }

    public void queryInputSource() {
        sendCommand(1096, new byte[]{});
    }

    /**
     * For progress from 0 to 1 both branches give raw 0-120: 0.5 gives 60 either way, since line
     * input's 30 is scaled by 4. The result is truncated and fits in one byte.
     */
    public void setVolume(float progress) {
        int currentVolume;
        if (mInputSource == K9BaseModel.INPUT_LINE) {
            //调节范围 0-30，放大4倍
            currentVolume = (int) (progress * VOL_LINE_MAX * 4);
            Log.i(TAG, "setVolume: LINE IN  >> " + currentVolume);
        } else {
            //调节范围 0-120
            currentVolume = (int) (progress * 120);
        }
        sendCommand(1026, new byte[]{(byte) currentVolume});
    }

    //音量调节 0-120 单点调节
    public void changeVolume(int oldValue, boolean isAdd) {
        // Steps the raw 0-120 volume by 4 on line input (one shown step) or by 1 otherwise, then
        // shows the new value at once rather than waiting for the device. Out-of-range input sends
        // nothing; at either end the unchanged value is still sent and counted.
        int newValue = oldValue;
        if (oldValue > 120 || oldValue < 0) {
            return;
        }
        if (isAdd && oldValue < 120) {
            //加
            if (mInputSource == K9BaseModel.INPUT_LINE) {
                //按照4的倍数调节
                newValue = oldValue + 4;
                // Clamps line steps: 118 plus 4 gives 122, held at 120.
                newValue = Math.min(newValue, 120);
            } else {
                newValue = oldValue + 1;
            }
        } else if (!isAdd && oldValue > 0) {
            //减
            if (mInputSource == K9BaseModel.INPUT_LINE) {
                newValue = oldValue - 4;
                newValue = Math.max(newValue, 0);
            } else {
                newValue = oldValue - 1;
            }
        }
        sendCommand(1026, new byte[]{(byte) newValue});
        // Marks one gain reply for handleMessage to ignore, so the device's answer to this step
        // does not undo the update shown below.
        volChangeCount++;

        final int finalVol = newValue;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInputSource == K9BaseModel.INPUT_LINE) {
                    mListener.onUpdateDacGainProgress(1f * finalVol / VOL_LINE_MAX / 4);
                    mListener.onUpdateDacGainText(finalVol / 4 + "");
                } else {
                    mListener.onUpdateDacGainProgress(1f * finalVol / VOL_ANTI_LINE_MAX);
                    mListener.onUpdateDacGainText(finalVol + "");
                }
            }
        });
    }

    /**
     * Zero sends an empty payload to centre the balance. Otherwise the first byte is 1 for left or
     * 2 for right, and the magnitude indexes BTR3Utils.leftChannels for the second byte, so -3 and
     * 3 send the same table entry with different sides.
     */
    public void setChannelBalance(int balance) {
        boolean left = balance < 0;
        if (balance == 0) {
            sendCommand(1027, new byte[]{});
        } else {
            sendCommand(1027, new byte[]{(byte) (left ? 1 : 2),
                    BTR3Utils.leftChannels[left ? -balance : balance]});
        }
    }

    public void setDacFilter(int position) {
        Log.i(TAG, "setDacFilter: " + position);
        sendCommand(1025, new byte[]{(byte) position});
    }

    //双开
    public void setSimultaneously(boolean isOpen) {
        sendCommand(1102, new byte[]{(byte) (isOpen ? 1 : 0)});
    }

    public String getVolumeTextByProgress(float progress) {
        return String.format("", (int) (progress * (mInputSource == INPUT_LINE ? VOL_LINE_MAX : VOL_ANTI_LINE_MAX)));
    }

    /**
     * Returns the magnitude only, so -5 and 5 both give "5"; the side has to be shown some other
     * way.
     */
    public String getChannelBalanceTextByProgress(int progress) {
        if (progress == 0) {
            return "0";
        } else if (progress > 0) {
            return progress + "";
        } else {
            return -progress + "";
        }
    }
}
