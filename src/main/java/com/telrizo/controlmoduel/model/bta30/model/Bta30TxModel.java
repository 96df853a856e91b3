/*
 * Controls the transmitter side of a Bluetooth device. queryCommand runs a task on
 * cachedThreadPool that sends four query commands, 200 ms apart, and posts onStartQuery and
 * onEndQuery to mHandler around them. Replies come into handleMessage, which turns the bytes into
 * hex, parses and checks them with the base class, decodes the payload for each command type and
 * posts the result to the listener on mHandler. The setters send the matching set commands. The
 * input-source and codec state are cached in fields, so the setters can build a bitmask or skip a
 * resend.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30TxListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.LogUtil;

/**
 * Bta30 发射器数据操作Model
 */
public class Bta30TxModel extends Bta30BaseModel<Bta30TxListener> {
    private static final String TAG = "Bta30TxModel";
    /**
     * Mode byte placed first in every query payload except 1100, and in every set payload except
     * 1101.
     */
    private static final int TX_MODE = 0x02;
    static {
        LogUtil.addLogKey(TAG, true);
    }

    /**
     * One flag per input interface, where index i is bit i of the device's status byte. A 1096
     * reply replaces the array, and setInputSource toggles single entries.
     */
    private boolean[] mInputSource = new boolean[3];        //输入接口设备的状态
    /**
     * Last codec value, from a 1047 reply or from setCodecEnableValue. setCodecEnableValue
     * compares against it, so it sends nothing when the value is unchanged.
     */
    private int mCodecEnableValue;                          //解码状态


    //输入源、解码状态、LDAC码率、音量调节模式
    private static final int[] queryArray = new int[]{1096, 1047, 1100, 1102};

    public Bta30TxModel(Bta30TxListener listener, Handler handler) {
        super(listener, handler);
    }

    /**
     * 向蓝牙设备请求数据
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
            for (int command : queryArray) {
                try {
                    // Waits before each command, so a full query takes about 800 ms. This runs on
                    // the pool thread, not on mHandler's thread.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Only 1100 is sent with an empty payload.
                if (command == 1096 || command == 1102 || command == 1047) {
                    sendCommand(command, new byte[]{TX_MODE});
                } else {
                    sendCommand(command, new byte[]{});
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
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    @Override
    public void handleMessage(byte[] receiveMsg) {
        try {
            String msg = HexUtils.bytesToHexString(receiveMsg);
            //解析命令
            Bta30Command command = getCommand(msg);
            if (command == null) {
                return;
            }
            //回复是否正确
            if (!checkCommand(command)) {
                return;
            }
            if (checkListener()) {
                // commandType is a hex string, so parsing it base 16 gives the decimal case
                // values; for example "448" gives 1096.
                int type = Integer.valueOf(command.commandType, 16);
                switch (type) {
                    case 1096:         //获取输入源
                        LogUtil.i(TAG, "BTA_COMMAND_GET_INPUT_SOURCE: " + command.payLoadMsg);
                        mInputSource = new boolean[3];
                        // Characters 2 to 4 are the payload's second byte. For example, "0205"
                        // gives 0x05, which is binary 101, so sources 0 and 2 are true and source
                        // 1 is false.
                        int status = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        for (int i = 0; i < mInputSource.length; i++) {
                            if (i != 0) {
                                // Shifts only after index 0, so entry i reads bit i.
                                status = status >> 1;
                            }
                            mInputSource[i] = ((status & 1) == 1);
                        }
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onUpdateInputSource(mInputSource);
                            }
                        });
                        break;

                    case 1047:         //获取解码状态
                        LogUtil.i(TAG, "BTA_COMMAND_GET_CODEC_ENABLE: " + command.payLoadMsg);
                        // Only stored, with no listener callback; callers read it through
                        // getCodecEnableValue.
                        mCodecEnableValue = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        break;

                    case 1102:     //获取音量调节模式
                        LogUtil.i(TAG, "BTA_COMMAND_GET_VOL_MODE: " + command.payLoadMsg);
                        int volModeValue = Integer.valueOf(command.payLoadMsg.substring(2, 4), 16);
                        //设备返回的值从1开始
                        final int volMode = volModeValue - 1;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onVolMode(volMode);
                            }
                        });
                        break;

                    case 1100:  //获取LDAC码率
                        LogUtil.i(TAG, "BTA_COMMAND_GET_LDAC_BITRATE: " + command.payLoadMsg);
                        // Unlike the other cases, this parses the whole payload, so "03" gives 3
                        // and then bitrate index 2.
                        int ldacBitrateValue = Integer.valueOf(command.payLoadMsg, 16);
                        //设备返回的值从1开始
                        final int ldacBitrate = ldacBitrateValue - 1;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mListener.onLdacBitrate(ldacBitrate);
                            }
                        });
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置编码状态
     */
    public void setCodecEnableValue(int btCodecEnable) {
        if (mCodecEnableValue != btCodecEnable) {
            mCodecEnableValue = btCodecEnable;
            sendCommand(1031, new byte[]{TX_MODE, (byte) btCodecEnable});
        }
    }

    /**
     * 设置输入设备状态
     */
    public void setInputSource(int num) {
        // num must be 0 to 2. Example: flags {true,false,false} with num 2 become
        // {true,false,true}, and status is 1+4=5.
        mInputSource[num] = !mInputSource[num];
        int status = 0;
        for (int i = 0; i < mInputSource.length; i++) {
            status += mInputSource[i] ? 1 << i : 0;
        }
        sendCommand(1097, new byte[]{TX_MODE, (byte) status});

    }

    /**
     * 设置LDAC码率
     */
    public void setLdacBitrate(int value) {
        // The only setter that sends its value without the TX_MODE prefix.
        sendCommand(1101, new byte[]{(byte) value});
    }

    /**
     * 设置音量调节模式
     */
    public void setVolMode(int value) {
        sendCommand(1103, new byte[]{TX_MODE, (byte) value});
    }

    public int getCodecEnableValue() {
        return mCodecEnableValue;
    }

}
