/*
 * Keeps the state of one device and links it to a listener. Setters send one-byte commands through
 * the inherited sendCommand. Device replies come back through handleCommandMsg, which parses the
 * hex payload, updates cached fields and posts a callback on mHandler's thread. queryCommand
 * starts a one-off query on the inherited thread pool, then a LoopQuery that polls two commands
 * every five seconds until removeLoopQuery clears needLooping. Build the object with the public
 * Handler constructor, because queryLoop and removeLoopQuery use mHandler without a null check.
 */
package com.telrizo.controlmoduel.model.lcbt1.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1StateListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.math.BigInteger;

public class Lcbt1StateModel extends Btr5Model<Lcbt1StateListener> {

    private static final String TAG = "Lcbt1StateModel";

    /**
     * Auto-off minutes at full slider progress, so progress 1 maps to 30 and 0.5 maps to 15.
     */
    private static final float MAX_MIN = 30f;
    private LoopQuery loopQuery = new LoopQuery();
    private Handler mHandler;
    /**
     * Checked by LoopQuery on each run; once this is false, the chain of reposts stops at the next
     * run.
     */
    private boolean needLooping = false;
    /**
     * Last auto-off minutes, written both by the slider setter and by a 1078 reply.
     */
    private int autoOffValue = 0;
    private int chargeRm = 0;
    private boolean chargeRmEnable = true;

    private Lcbt1StateModel(Lcbt1StateListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    public Lcbt1StateModel(Handler handler, Lcbt1StateListener listener, CommMSGController controller) {
        this(listener, controller);
        this.mHandler = handler;
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
        // The repeating poll starts after the one-off query has been handed to the pool, not after
        // it finishes.
        queryLoop();
    }

    public void queryLoop() {
        needLooping = true;
        // Each call posts another run of the same LoopQuery, so the polling chain starts five
        // seconds later.
        mHandler.postDelayed(loopQuery, 5000);
    }

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Btr5Command command = getCommand(msg);
            if (!checkCommand(command)) {
                return;
            }

            if (!checkListener()) {
                return;
            }

            // commandType is parsed as hex and compared with decimal constants: "415" gives 0x415
            // = 1045 and "287" gives 647.
            int commandType = Integer.valueOf(command.commandType, 16);
            switch (commandType) {
                case 1045:
                    // Only the exact payload "01" counts as enabled, so "1" or "0001" reads as
                    // disabled.
                    boolean isEnable = "01".equals(command.payLoadMsg);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdateChargeEnable(isEnable);
                            // Written on the handler thread, unlike the other cached fields, which
                            // are set on the parsing thread.
                            chargeRmEnable = !isEnable;
                        }
                    });
                    break;
                case 647:
                    boolean state = Integer.valueOf(command.payLoadMsg, 16) == 1;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdateIndicator(state);
                        }
                    });
                    break;
                case 1046: //解码
                    String decodeStr = "";
                    // An empty payload selects entry 6 directly; otherwise the payload is parsed
                    // as decimal, not hex, before the index lookup.
                    if (command.payLoadMsg.equals("")) {
                        decodeStr = BTR3Utils.decodTypeNames[6];
                    } else {
                        int decodIndex = BTR3Utils.getDecodIndex(Integer.valueOf(command.payLoadMsg));
                        decodeStr = BTR3Utils.decodTypeNames[decodIndex];
                    }
                    String finalDecodeStr = decodeStr;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdateDecode(finalDecodeStr);
                        }
                    });
                    break;
                case 1048:
                    // Needs at least four hex characters; "010A" gives "1.10". A shorter payload
                    // throws, and the outer catch drops it.
                    String substring = command.payLoadMsg.substring(0, 2);
                    String substring1 = command.payLoadMsg.substring(2, 4);
                    int version1 = Integer.valueOf(substring, 16);
                    int version2 = Integer.valueOf(substring1, 16);
                    String version = version1 + "." + version2;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdateVersion(version);
                        }
                    });
                    break;
                case 1044: //获取电池电量
                    String payLoadMsg = command.payLoadMsg;
                    // BigInteger parses the hex payload, then the decimal string is parsed as an
                    // int; a value beyond int range throws and is dropped.
                    BigInteger tempBinarryUnsigned = new BigInteger(payLoadMsg, 16);
                    int battery = Integer.valueOf(tempBinarryUnsigned.toString(10));
                    int drawableId;
                    // Buckets of 20 pick a level from 0 to 4; "4B" gives 75 and level 3, and 100
                    // or any value outside 0–99 gives 5.
                    if (battery >= 0 && battery < 20) {
                        drawableId = 0;
                    } else if (battery >= 20 && battery < 40) {
                        drawableId = 1;
                    } else if (battery >= 40 && battery < 60) {
                        drawableId = 2;
                    } else if (battery >= 60 && battery < 80) {
                        drawableId = 3;
                    } else if (battery >= 80 && battery < 100) {
                        drawableId = 4;
                    } else {
                        drawableId = 5;
                    }
                    int finalDrawableId = drawableId;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdateBattery(battery, finalDrawableId);
                        }
                    });
                    break;
                case 1078:
                    int i = Integer.valueOf(command.payLoadMsg, 16);
                    int autoOff = i;
                    // Cached on the parsing thread so getters and the slider stay in step with the
                    // device.
                    autoOffValue = autoOff;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onUpdatePowerOffValue(autoOff);
                        }
                    });
                    break;
                case 1054:
                    final int q = Integer.valueOf(command.payLoadMsg, 16);
                    chargeRm = q;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the field when the runnable runs, not q, so a setChargeRm made
                            // before then is what the listener sees.
                            btr5Listener.onUpdateChargeRm(chargeRm);
                        }
                    });
                    break;
                case 1047: //编码格式开关
                    // The binary string it returns is not kept; the callback uses the plain hex
                    // value below.
                    BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(command.payLoadMsg));
                    int codecEnable = Integer.valueOf(command.payLoadMsg, 16);
                    Log.i(TAG, "handleCommandMsg: codecEnable : " + codecEnable);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback is posted a second time from inside the first runnable,
                            // so it runs one more handler turn later.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    btr5Listener.onUpdateCodecEnable(codecEnable);
                                }
                            });
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any parse or index failure ends up here: the message is logged and no callback is
            // sent.
            e.printStackTrace();
        }
    }


    @Override
    protected boolean checkListener() {
        // Every callback is posted through mHandler, so a null handler counts as no listener.
        return super.checkListener() && mHandler != null;
    }

    public void setChargeEnable(boolean chargeEnable) {
        sendCommand(1029, new byte[]{(byte) (chargeEnable ? 1 : 0)});
        // Set at once, before the device answers; a later 1045 reply sets it again from the
        // reported state.
        chargeRmEnable = !chargeEnable;
    }

    public void setChargeRm(int chargeRmValue) {
        // Cached before sending so getChargeRm reflects the request at once. Only the low byte is
        // sent, so 300 goes out as 44.
        this.chargeRm = chargeRmValue;
        sendCommand(1037, new byte[]{(byte) chargeRmValue});
    }

    public int getChargeRm() {
        return chargeRm;
    }

    public void setIndicator(boolean state) {
        sendCommand(519, new byte[]{(byte) (state ? 1 : 0)});
    }

    public void setCodecBit(int codecBit) {
        // Only the low 8 bits of codecBit are sent.
        byte[] data = {(byte) codecBit};
        Log.i(TAG, "setCodecBit: " + HexUtils.bytesToHexString(data));
        sendCommand(1031, data);
    }

    /**
     * 将滑动的进度值转换为自动关机的时间并发送
     *
     * @param progress 滑动进度 范围在0~1
     */
    public void setPowerOffValueByProgress(float progress) {
        // Out-of-range progress is ignored: nothing is sent and autoOffValue keeps its old value.
        if (progress < 0 || progress > 1) {
            return;
        }
        // Truncates toward zero, so 0.99 gives 29.7, which becomes 29, and 0 sends 0.
        autoOffValue = (int) (progress * MAX_MIN);
        byte[] data = {(byte) autoOffValue};
        sendCommand(1060, data);
    }

    /**
     * 将滑动的进度值转换为自动关机的时间字符串
     *
     * @param progress 滑动进度 范围在0~1
     * @return 返回自动关机时间字符串
     */
    public String getPowerOffStringBySliderProgress(float progress) {
        // Zero shows "OFF", but a small positive progress below 1/30 still shows "0min", since
        // 0.02 × 30 = 0.6 truncates to 0.
        if (progress <= 0 || progress > 1) {
            return "OFF";
        }
        return (int) (progress * MAX_MIN) + "min";
    }

    /**
     * 将自动关机时间值转换为滑动进度
     *
     * @param value 自动关机的时间值
     * @return 当前自动关机的进度
     */
    public float getPowerOffProgressByValue(int value) {
        // Inverse of the slider mapping, with no clamping: 15 gives 0.5 and 60 gives 2.0.
        return value / MAX_MIN;
    }

    public void removeLoopQuery() {
        // Clearing the flag is what stops polling: a LoopQuery that is already queued returns at
        // its next run without reposting itself.
        this.needLooping = false;
        mHandler.removeMessages(0);
    }

    /**
     * Maps three device bits onto other positions: bit 16 gives 2, bit 4 gives 8 and bit 2 gives
     * 16, so 22 gives 26. All other bits are ignored.
     */
    private int handleCodecValue(int value) {
        int result = 0;
        if ((value & 16) != 0) {
            result += 2;
        }
        if ((value & 4) != 0) {
            result += 8;
        }
        if ((value & 2) != 0) {
            result += 16;
        }
        return result;
    }

    /**
     * Runs on mHandler's thread, so the 50 ms sleeps between sends block that thread for about 100
     * ms per round.
     */
    private class LoopQuery implements Runnable {
        private int[] loopQueryArray;

        LoopQuery() {
            // Polls decode type (1046) and battery (1044), whose replies are handled in
            // handleCommandMsg.
            loopQueryArray = new int[]{
                    1046,
                    1044,
            };
        }

        @Override
        public void run() {
            if (!needLooping) {
                return;
            }
            for (int i = 0; i < loopQueryArray.length; i++) {
                sendCommand(loopQueryArray[i], new byte[]{});
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Reposts itself only after sending everything, so rounds are five seconds plus the
            // send time apart.
            mHandler.postDelayed(this, 5000);
        }
    }

    private static final int[] queryArray = {
    };

    /**
     * Runs on the thread pool, not the handler, so its 200 ms sleeps do not block callbacks. The
     * start and end callbacks are posted only if a listener and handler exist.
     */
    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                if (checkListener()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onStartQuery();
                        }
                    });
                }
                // Each listed command is sent after a 200 ms pause. An interrupt ends the loop and
                // skips onEndQuery.
                for (int command : queryArray) {
                    Thread.sleep(200);
                    sendCommand(command, new byte[]{});
                }
                if (checkListener()) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onEndQuery();
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
}
