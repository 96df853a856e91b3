/*
 * Turns the device's state replies into listener updates, and turns the state page's controls into
 * set commands. Replies enter handleCommandMsg, which reads the three-hex-digit type, converts the
 * hex payload and calls the matching listener method. Set methods wrap their value in a one-byte
 * payload for sendCommand. decodeMap is shared by the codec reply, the dialog's toggles and
 * onDecodeStateConfirm, and chargeRm keeps the last charge value seen or set. The one-time query
 * runs on the pool thread and the poll runs on the main looper; the poll keeps going until
 * removeLoopQuery is called.
 */
package com.telrizo.controlmoduel.model.btr5control.model;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5StateListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * State page model. queryCommand asks for every state value once (bracketed by onStartQuery and
 * onEndQuery) and then polls codec and battery every 5 s until removeLoopQuery. Codes are those
 * of BTR5CommandBuilder: a GET reply carries the same code as the GET request.
 */
public class Btr5StateModel extends Btr5Model<Btr5StateListener> {

    private static final String TAG = "Btr5StateModel";
    /** Auto power-off range in minutes; the slider's 0..1 maps onto it. */
    private static final float MAX_MIN = 30f;
    /** Screen-off time: the slider has this many 10 s sections. */
    private static final int LCD_SECTIONS = 6;

    /**
     * queryState sends these in this order, 100 ms apart, so one pass takes about 1.3 s. A code
     * here whose reply has no case in handleCommandMsg falls to the default branch and updates
     * nothing.
     */
    private static final int[] QUERY_ARRAY = {1046, 1044, 1045, 1054, 1052, 1053, 1073, 1079, 1082, 1086, 1078, 1048, 1068};
    /**
     * Only codec and battery are polled; every other value refreshes only on the next
     * queryCommand.
     */
    private static final int[] LOOP_ARRAY = {1046, 1044};

    /**
     * Bound to the main looper, so loopQuery and its sends run on the UI thread whichever thread
     * called queryCommand.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * loopQuery checks this before sending, so once removeLoopQuery has cleared it no run sends or
     * reschedules.
     */
    private boolean needLooping = false;
    /**
     * Holds the last value from a 1054 reply or from setChargeRm; it stays 0 until either happens.
     */
    private int chargeRm = 0;
    /** Codec name to "1" (enabled) or "0", in BTR3Dialog.decodeSelectNames order. */
    private final ArrayMap<String, String> decodeMap = new ArrayMap<>();

    public Btr5StateModel(Btr5StateListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
        // The one-time pass runs on the pool thread, so its 100 ms sleeps never block the caller.
        cachedThreadPool.execute(queryState);
        needLooping = true;
        // Removing any pending run first keeps a second queryCommand from starting a second 5 s
        // chain beside the first.
        handler.removeCallbacks(loopQuery);
        handler.postDelayed(loopQuery, 5000);
    }

    public void removeLoopQuery() {
        // Stops only the poll; a one-time pass already handed to the pool still runs to its end.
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
            // Re-posting itself makes the poll repeat every 5 s after each pass for as long as
            // needLooping stays set.
            handler.postDelayed(this, 5000);
        }
    };

    private final Runnable queryState = new Runnable() {
        @Override
        public void run() {
            // onStartQuery and onEndQuery are called on the pool thread, not the main thread.
            if (checkListener()) btr5Listener.onStartQuery();
            try {
                for (int command : QUERY_ARRAY) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // An interrupt leaves the loop early and skips the remaining codes.
                e.printStackTrace();
            }
            // This is also reached after an interrupt, so a started pass reports its end either
            // way.
            if (checkListener()) btr5Listener.onEndQuery();
        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Btr5Command command = getCommand(msg);
            if (!checkCommand(command) || !checkListener()) return;
            String payload = command.payLoadMsg;
            // The type is three hex digits, so "416" gives 0x416 = 1046, the number the query
            // sent.
            switch (Integer.valueOf(command.commandType, 16)) {
                case 1046: { // 解码
                    // This payload is read in base 10, unlike the other cases. An empty payload
                    // selects entry 6 of both the name and image tables.
                    int index = payload.isEmpty() ? 6 : BTR3Utils.getDecodIndex(Integer.valueOf(payload));
                    btr5Listener.onUpdateDecode(BTR3Utils.decodTypeNames[index]);
                    btr5Listener.onUpdateDecodeImage(BTR3Utils.decodImgs[index]);
                    break;
                }
                case 1044: { // 电量
                    int battery = Integer.valueOf(payload, 16);
                    // The level is the percentage divided by 20 and clamped to 0..5. For example,
                    // "4B" is 75 % and gives level 3, "64" is 100 % and gives 5, and larger values
                    // also give 5.
                    btr5Listener.onUpdateBattery(battery, Math.min(Math.max(battery, 0) / 20, 5));
                    break;
                }
                case 1045:
                    btr5Listener.onUpdateChargeEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1054:
                    // Cached so that getChargeRm can later hand the device's value to the page.
                    chargeRm = Integer.valueOf(payload, 16);
                    btr5Listener.onUpdateChargeRm(chargeRm);
                    break;
                case 1052:
                    btr5Listener.onUpdateVehicleEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1053:
                    btr5Listener.onUpdateHpType(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1073:
                    btr5Listener.onUpdateChargeNotify(Integer.valueOf(payload, 16) == 1);
                    break;
                case 1079: {
                    int seconds = Integer.valueOf(payload, 16);
                    // The slider moves in 10 s steps. "1E" is 30 s, which gives step 3 and "30s";
                    // 0 gives step 0 and "OFF"; seconds that are not a multiple of 10 round down.
                    btr5Listener.onUpdateLcdDismissSliderProgress(seconds / 10);
                    btr5Listener.onUpdateLcdDismissText(getLcdDismissString(seconds));
                    break;
                }
                case 1087:
                    btr5Listener.onUpdateMenuOption(Integer.valueOf(payload, 16));
                    break;
                case 1082:
                    btr5Listener.onUpdateOutputProity(Integer.valueOf(payload, 16));
                    break;
                case 1086:
                    btr5Listener.onUpdateButtonSelection(Integer.valueOf(payload, 16));
                    break;
                case 1068: { // 蓝牙名称: either the name bytes or the rename frame FF, length, name, FF
                    byte[] bytes = hexToBytes(payload);
                    // With the frame form, "FF03414243FF" gives bytes FF 03 41 42 43 FF, and the
                    // name is the three bytes after the length, "ABC". The length is capped to the
                    // bytes present, so a short frame cannot overrun. Any other payload, including
                    // one of two bytes or fewer, is decoded whole as UTF-8.
                    String name = bytes.length > 2 && bytes[0] == (byte) 0xFF
                            ? new String(bytes, 2, Math.min(bytes[1] & 0xFF, bytes.length - 2), StandardCharsets.UTF_8)
                            : new String(bytes, StandardCharsets.UTF_8);
                    btr5Listener.onUpdateDeviceName(name);
                    break;
                }
                case 1078:
                    btr5Listener.onUpdatePowerOffValue(Integer.valueOf(payload, 16));
                    break;
                case 1048: // 版本: major and minor byte
                    // Each half is a hex byte, so "0102" gives "1.2" and "0A03" gives "10.3". A
                    // payload shorter than four characters throws and is only logged.
                    btr5Listener.onUpdateVersion(Integer.valueOf(payload.substring(0, 2), 16) + "."
                            + Integer.valueOf(payload.substring(2, 4), 16));
                    break;
                case 1047: { // 编码格式开关: the low six bits, highest first
                    // substring(2) drops the two leading characters of the binary string, leaving
                    // one flag character per codec name.
                    char[] flags = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(payload)).substring(2).toCharArray();
                    // The loop stops at the shorter of the flags and the names; a name without a
                    // flag keeps its previous value in the map.
                    for (int i = 0; i < flags.length && i < BTR3Dialog.decodeSelectNames.length; i++) {
                        decodeMap.put(BTR3Dialog.decodeSelectNames[i], String.valueOf(flags[i]));
                    }
                    // The listener receives the model's own map, so later calls to
                    // onDecodeTypeStateChanged change the same entries it holds.
                    btr5Listener.onReceiveDecodeType(decodeMap);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Bad hex, a short version payload and a missing table entry all land here. The
            // message is logged and no listener call is made for it.
            Log.e(TAG, "handleCommandMsg: " + msg, e);
        }
    }

    public void getBluetoothDecodeSelection() {
        // The reply (1047) fills decodeMap; call this before showing the codec dialog so its
        // toggles start from the device's flags.
        sendCommand(1047, new byte[0]);
    }

    public void onDecodeTypeStateChanged(String decodeType, boolean isChecked) {
        // Changes only the local map; nothing reaches the device until onDecodeStateConfirm.
        decodeMap.put(decodeType, isChecked ? "1" : "0");
    }

    /**
     * Toggles made through onDecodeTypeStateChanged are not rolled back. They stay in decodeMap
     * until the next 1047 reply overwrites them or a confirm sends them.
     */
    public void onDecodeStateCancel() {
    }

    /** Sends the six codec flags as one byte, two leading zero bits first. */
    public void onDecodeStateConfirm() {
        StringBuilder bits = new StringBuilder("00");
        for (String name : BTR3Dialog.decodeSelectNames) {
            // A name that is missing from the map counts as off.
            bits.append("1".equals(decodeMap.get(name)) ? '1' : '0');
        }
        // Example: flags 1,0,1,0,1,0 build "00101010", which is 42, or 0x2A.
        sendCommand(1031, new byte[]{(byte) Integer.parseInt(bits.toString(), 2)});
    }

    public void setChargeEnable(boolean enable) {
        sendCommand(1029, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setVehicleEnable(boolean enable) {
        sendCommand(1035, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setHpType(boolean balance) {
        sendCommand(1036, new byte[]{(byte) (balance ? 1 : 0)});
    }

    public void setChargeNotify(boolean enable) {
        sendCommand(1038, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /**
     * The two-choice menu setting uses the DAC work-mode pair of the BTR3K, 1088 to set and 1087
     * to read. BTR5CommandBuilder does not list 1088 yet, so for now this send gives an empty frame.
     */
    public void setMenuOption(int value) {
        sendCommand(1088, new byte[]{(byte) value});
    }

    /** The reply arrives as 1068 and goes to onUpdateDeviceName. */
    public void getDevceName() {
        sendCommand(1068, new byte[0]);
    }

    public int getChargeRm() {
        return chargeRm;
    }

    public void setOutputProity(int value) {
        sendCommand(1065, new byte[]{(byte) value});
    }

    public void setChargeRm(int value) {
        // Cached before sending, so getChargeRm returns the requested value even before any reply.
        chargeRm = value;
        sendCommand(1037, new byte[]{(byte) value});
    }

    public void setButtonSelection(int value) {
        sendCommand(1070, new byte[]{(byte) value});
    }

    public void setPowerOffValueByProgress(float progress) {
        // A progress outside 0..1 sends nothing.
        if (progress < 0 || progress > 1) return;
        // Truncated to whole minutes: 0.5 gives 15, 0.99 gives 29 and 1 gives 30.
        sendCommand(1060, new byte[]{(byte) (int) (progress * MAX_MIN)});
    }

    public String getPowerOffStringBySliderProgress(float progress) {
        // Progress 0 reads "OFF", and a progress below 1/30, such as 0.02, reads "0min".
        if (progress <= 0 || progress > 1) return "OFF";
        return (int) (progress * MAX_MIN) + "min";
    }

    public float getPowerOffProgressByValue(int value) {
        // Reverses the slider mapping: 15 gives 0.5, and values above 30 give more than 1.
        return value / MAX_MIN;
    }

    public void setLcdDissmissTimeByProgress(float progress) {
        if (progress < 0 || progress > 1) return;
        // Rounded to the nearest of six steps. For example, 0.45 gives round(2.7) = 3, so 30 s;
        // the whole range is 0..60 s.
        sendCommand(1062, new byte[]{(byte) (Math.round(progress * LCD_SECTIONS) * 10)});
    }

    public String getLcdDismissStringBySliderProgress(float progress) {
        // Uses the same rounding as setLcdDissmissTimeByProgress, so the label matches the value
        // that would be sent.
        return getLcdDismissString(Math.round(progress * LCD_SECTIONS) * 10);
    }

    private static byte[] hexToBytes(String hex) {
        // A string of odd length loses its last character.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static String getLcdDismissString(int seconds) {
        // Zero or a negative value reads "OFF"; both the 1079 reply and the slider label use this.
        return seconds <= 0 ? "OFF" : seconds + "s";
    }
}
