/*
 * Talks to a BTR3K through sendCommand and turns its replies into listener updates. queryCommand
 * runs a one-off sweep of the QUERY_ARRAY codes on cachedThreadPool and starts a main-thread
 * Handler loop that reposts itself while needLooping holds; handleCommandMsg decodes each reply by
 * its code. decodeMap is filled by 1047 replies, edited by the codec dialog and read back by
 * onDecodeStateConfirm. Setters send one byte each, and the slider helpers convert between 0..1
 * progress and device units.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.model;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3kcontrol.bean.Btr3kCommand;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kStateListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * State page model. queryCommand asks for every state value once (bracketed by onStartQuery and
 * onEndQuery) and then polls codec and battery every 5 s until removeLoopQuery. Codes are those
 * of BTR3KCommandBuilder: a GET reply carries the same code as the GET request.
 */
public class Btr3kStateModel extends Btr3kModel<Btr3kStateListener> {

    private static final String TAG = "Btr3kStateModel";
    /** Auto power-off range in minutes; the slider's 0..1 maps onto it. */
    private static final float MAX_MIN = 30f;
    /** Screen-off time (the LED_OFF pair, 1086 set and 1085 read): this many 10 s sections. */
    private static final int LCD_SECTIONS = 6;

    /**
     * Sent in this order, 100 ms apart, so a full sweep takes about 1.2 s; each code has a case in
     * handleCommandMsg.
     */
    private static final int[] QUERY_ARRAY = {1046, 1044, 1045, 1054, 1052, 1083, 1085, 1087, 1082, 1096, 1078, 1048};
    private static final int[] LOOP_ARRAY = {1046, 1044};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean needLooping = false;
    /** Codec name to "1" (enabled) or "0", in BTR3Dialog.decodeSelectNames order. */
    private final ArrayMap<String, String> decodeMap = new ArrayMap<>();

    public Btr3kStateModel(Btr3kStateListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
        needLooping = true;
        // Removing first keeps a second queryCommand from starting a second loop; the first poll
        // comes 5 s after the sweep starts.
        handler.removeCallbacks(loopQuery);
        handler.postDelayed(loopQuery, 5000);
    }

    public void removeLoopQuery() {
        needLooping = false;
        handler.removeCallbacks(loopQuery);
    }

    private final Runnable loopQuery = new Runnable() {
        @Override
        public void run() {
            if (!needLooping) return;
            for (int command : LOOP_ARRAY) {
                sendCommand(command, new byte[0]);
            }
            handler.postDelayed(this, 5000);
        }
    };

    private final Runnable queryState = new Runnable() {
        @Override
        public void run() {
            // Runs on the pool thread, so both query callbacks reach the listener off the main
            // thread.
            if (checkListener()) btr3kListener.onStartQuery();
            try {
                for (int command : QUERY_ARRAY) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (checkListener()) btr3kListener.onEndQuery();
        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Btr3kCommand command = getCommand(msg);
            if (!checkCommand(command) || !checkListener()) return;
            String payload = command.payLoadMsg;
            // The code arrives as hex text and is parsed base 16 before matching the decimal
            // cases: "416" becomes 1046, the codec reply.
            switch (Integer.valueOf(command.commandType, 16)) {
                case 1046: { // 解码
                    // An empty payload selects index 6 of the codec tables; otherwise the payload
                    // is read as decimal, not hex, before getDecodIndex maps it.
                    int index = payload.isEmpty() ? 6 : BTR3Utils.getDecodIndex(Integer.valueOf(payload));
                    btr3kListener.onUpdateDecode(BTR3Utils.decodTypeNames[index]);
                    btr3kListener.onUpdateDecodeImage(BTR3Utils.decodImgs[index]);
                    break;
                }
                case 1044: { // 电量
                    int battery = Integer.valueOf(payload, 16);
                    // Payload is hex: "55" is 85, and 85 / 20 gives level 4; negatives give 0 and
                    // 100 or more gives 5.
                    btr3kListener.onUpdateBattery(battery, Math.min(Math.max(battery, 0) / 20, 5));
                    break;
                }
                case 1045:
                    // Only a value of exactly 1 counts as on, here and in the other flag cases.
                    btr3kListener.onUpdateChargeEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1054:
                    btr3kListener.onUpdateChargeRm(Integer.valueOf(payload, 16));
                    break;
                case 1052:
                    btr3kListener.onUpdateVehicleEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1083:
                    btr3kListener.onUpdateWireEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1085: {
                    int seconds = Integer.valueOf(payload, 16);
                    // Payload is seconds in hex: "1E" is 30, so the slider gets 3 sections and the
                    // text "30s"; 0 shows "OFF".
                    btr3kListener.onUpdateLcdDismissSliderProgress(seconds / 10);
                    btr3kListener.onUpdateLcdDismissText(getLcdDismissString(seconds));
                    break;
                }
                case 1087:
                    btr3kListener.onUpdateFactoryEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1082:
                    btr3kListener.onUpdateOutputProity(Integer.valueOf(payload, 16));
                    break;
                case 1096:
                    btr3kListener.onUpdateButtonSelection(Integer.valueOf(payload, 16));
                    break;
                case 1078:
                    btr3kListener.onUpdatePowerOffValue(Integer.valueOf(payload, 16));
                    break;
                case 1048: // 版本: major and minor byte
                    // Needs at least four hex digits: "0103" gives "1.3"; a shorter payload throws
                    // and is logged below.
                    btr3kListener.onUpdateVersion(Integer.valueOf(payload.substring(0, 2), 16) + "."
                            + Integer.valueOf(payload.substring(2, 4), 16));
                    break;
                case 1047: { // 编码格式开关: the low six bits, highest first
                    char[] flags = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(payload)).substring(2).toCharArray();
                    // Flags pair with dialog names by index; the shorter of the two sets the
                    // count.
                    for (int i = 0; i < flags.length && i < BTR3Dialog.decodeSelectNames.length; i++) {
                        decodeMap.put(BTR3Dialog.decodeSelectNames[i], String.valueOf(flags[i]));
                    }
                    btr3kListener.onReceiveDecodeType(decodeMap);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Any bad payload, such as non-hex text or a short string, ends here, so one bad reply
            // does not stop later ones.
            Log.e(TAG, "handleCommandMsg: " + msg, e);
        }
    }

    public void getBluetoothDecodeSelection() {
        sendCommand(1047, new byte[0]);
    }

    public void onDecodeTypeStateChanged(String decodeType, boolean isChecked) {
        // Only edits the local map; nothing goes to the device until onDecodeStateConfirm.
        decodeMap.put(decodeType, isChecked ? "1" : "0");
    }

    public void onDecodeStateCancel() {
    }

    /** Sends the six codec flags as one byte, two leading zero bits first. */
    public void onDecodeStateConfirm() {
        StringBuilder bits = new StringBuilder("00");
        for (String name : BTR3Dialog.decodeSelectNames) {
            // A codec missing from the map is sent as off; with all six on the bits are
            // "00111111", which is 63.
            bits.append("1".equals(decodeMap.get(name)) ? '1' : '0');
        }
        sendCommand(1031, new byte[]{(byte) Integer.parseInt(bits.toString(), 2)});
    }

    public void setChargeEnable(boolean enable) {
        sendCommand(1029, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setVehicleEnable(boolean enable) {
        sendCommand(1035, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /** The indicator light is toggled by command 10, as on the BTR3. */
    public void setLedEnable(boolean enable) {
        sendCommand(10, new byte[0]);
    }

    public void setWireEnable(boolean enable) {
        sendCommand(1084, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setFactoryEnable(boolean enable) {
        sendCommand(1088, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setOutputProity(int value) {
        sendCommand(1065, new byte[]{(byte) value});
    }

    public void setChargeRm(int value) {
        sendCommand(1037, new byte[]{(byte) value});
    }

    public void setButtonSelection(int value) {
        sendCommand(1097, new byte[]{(byte) value});
    }

    public void setPowerOffValueByProgress(float progress) {
        if (progress < 0 || progress > 1) return;
        // Truncates to whole minutes: 0.5 sends 15, 1 sends 30; values outside 0..1 send nothing.
        sendCommand(1060, new byte[]{(byte) (int) (progress * MAX_MIN)});
    }

    public String getPowerOffStringBySliderProgress(float progress) {
        // Same truncation as the setter, with 0 shown as "OFF": 0.5 shows "15min".
        if (progress <= 0 || progress > 1) return "OFF";
        return (int) (progress * MAX_MIN) + "min";
    }

    public float getPowerOffProgressByValue(int value) {
        return value / MAX_MIN;
    }

    public void setLcdDissmissTimeByProgress(float progress) {
        if (progress < 0 || progress > 1) return;
        // Rounds to the nearest of six 10 s sections: 0.5 becomes 3 sections, sent as 30.
        sendCommand(1086, new byte[]{(byte) (Math.round(progress * LCD_SECTIONS) * 10)});
    }

    public String getLcdDismissStringBySliderProgress(float progress) {
        // Same rounding as the setter so the label matches what is sent, e.g. 0.04 rounds to 0 and
        // reads "OFF".
        return getLcdDismissString(Math.round(progress * LCD_SECTIONS) * 10);
    }

    private static String getLcdDismissString(int seconds) {
        return seconds <= 0 ? "OFF" : seconds + "s";
    }
}
