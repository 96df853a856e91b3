/*
 * Turns the EH3's state replies into listener calls, and turns the state page's switches and
 * sliders into set commands. getCommand pulls the type and payload out of each reply.
 * handleCommandMsg then converts the hex payload and calls the matching listener method, while the
 * set methods send one-byte payloads through sendCommand. decodeMap is shared by the codec reply,
 * the dialog toggles and onDecodeStateConfirm. The one-time query runs on the pool thread with no
 * start or end callbacks, and the 5 s poll runs on the main looper until removeLoopQuery.
 */
package com.telrizo.controlmoduel.model.eh3control.model;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3.dialog.BTR3Dialog;
import com.telrizo.controlmoduel.model.eh3control.bean.Eh3Command;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3StateListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

/**
 * State page model. queryCommand asks for every state value once and then polls codec and battery
 * every 5 s until removeLoopQuery. Codes are those of Eh3CommandBuilder; a reply carries the code
 * of its GET request.
 */
public class Eh3StateModel extends Eh3Model<Eh3StateListener> {
    private static final String TAG = "Eh3StateModel";
    /** Sleep time range in minutes; the slider's 0..1 maps onto it. */
    private static final float MAX_MIN = 30f;
    /**
     * Nine codes sent 100 ms apart, so about 0.9 s per pass. They are written in hex, the same
     * form the switch in handleCommandMsg uses.
     */
    private static final int[] QUERY_ARRAY = {0x0416, 0x0414, 0x0411, 0x0413, 0x041D, 0x041E, 0x0415, 0x0412, 0x0418};
    private static final int[] LOOP_ARRAY = {0x0416, 0x0414};

    /**
     * Main looper, so every poll runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cleared by removeLoopQuery; a run of loopQuery that sees it false neither sends nor
     * reschedules.
     */
    private boolean needLooping = false;
    /** Codec name to "1" (enabled) or "0", in BTR3Dialog.decodeSelectNames order. */
    private final ArrayMap<String, String> decodeMap = new ArrayMap<>();

    public Eh3StateModel(Eh3StateListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
        // Sleeping 100 ms between sends on the pool thread keeps the caller free. An interrupt
        // skips whatever codes remain.
        cachedThreadPool.execute(() -> {
            try {
                for (int command : QUERY_ARRAY) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
        needLooping = true;
        // Removing first means repeated queryCommand calls keep a single 5 s chain.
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
            // Re-posting after each pass repeats the poll until removeLoopQuery.
            handler.postDelayed(this, 5000);
        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Eh3Command command = getCommand(msg);
            // getCommand gives null when the message does not start with "FF", is too short, or
            // has no "A8" at index 11.
            if (command == null || eh3Listener == null) return;
            String payload = command.payLoadMsg;
            // commandType is the three characters after "A8", so "416" becomes 0x0416.
            switch (Integer.valueOf(command.commandType, 16)) {
                case 0x0416: { // 解码格式
                    // This payload is read in base 10. An empty payload selects entry 6 of the
                    // name and image tables.
                    int index = payload.isEmpty() ? 6 : BTR3Utils.getDecodIndex(Integer.valueOf(payload));
                    eh3Listener.onUpdateDecode(BTR3Utils.decodTypeNames[index]);
                    eh3Listener.onUpdateDecodeImage(BTR3Utils.decodImgs[index]);
                    break;
                }
                case 0x0414: { // 电量百分比
                    int battery = Integer.valueOf(payload, 16);
                    // The percentage divided by 20, clamped to 0..5: "4B" (75 %) gives 3, and 100
                    // % or more gives 5.
                    eh3Listener.onUpdateBattery(battery, Math.min(Math.max(battery, 0) / 20, 5));
                    break;
                }
                case 0x0411:
                    eh3Listener.onUpdatePowerLedEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 0x0413:
                    eh3Listener.onPowerLedSelect(Integer.valueOf(payload, 16));
                    break;
                case 0x041D:
                    eh3Listener.onUpdateFormatLedEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 0x041E:
                    eh3Listener.onFormatLedSelect(Integer.valueOf(payload, 16));
                    break;
                case 0x0415:
                    eh3Listener.onUpdateChargeEnable(Integer.valueOf(payload, 16) == 1);
                    break;
                case 0x0412:
                    // Passed on in minutes; the page can turn it into a slider position with
                    // getPowerOffProgressByValue.
                    eh3Listener.onPowerOffValueChange(Integer.valueOf(payload, 16));
                    break;
                case 0x0418: // major and minor byte, e.g. "0102" gives "1.2"
                    eh3Listener.onUpdateVersion(Integer.valueOf(payload.substring(0, 2), 16) + "."
                            + Integer.valueOf(payload.substring(2, 4), 16));
                    break;
                case 0x0417: { // the low six bits, highest first
                    // The two leading binary characters are dropped, leaving one flag per codec
                    // name.
                    char[] flags = BTR3Utils.bytes2BinaryStr(BTR3Utils.HexStringToBinary(payload)).substring(2).toCharArray();
                    // A name beyond the received flags keeps its previous value.
                    for (int i = 0; i < flags.length && i < BTR3Dialog.decodeSelectNames.length; i++) {
                        decodeMap.put(BTR3Dialog.decodeSelectNames[i], String.valueOf(flags[i]));
                    }
                    eh3Listener.onReceiveDecodeType(decodeMap);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            // Malformed payloads are logged here and produce no listener call.
            Log.e(TAG, "handleCommandMsg: " + msg, e);
        }
    }

    public void getBluetoothDecodeSelection() {
        // The 0x0417 reply fills decodeMap; ask for it before the dialog opens.
        sendCommand(0x0417, new byte[0]);
    }

    public void onDecodeTypeStateChanged(String decodeType, boolean isChecked) {
        // Local only; the device sees the change at onDecodeStateConfirm.
        decodeMap.put(decodeType, isChecked ? "1" : "0");
    }

    /**
     * Toggled values stay in decodeMap until the next 0x0417 reply or a confirm.
     */
    public void onDecodeStateCancel() {
    }

    /** Sends the six codec flags as one byte, two leading zero bits first. */
    public void onDecodeStateConfirm() {
        StringBuilder bits = new StringBuilder("00");
        for (String name : BTR3Dialog.decodeSelectNames) {
            bits.append("1".equals(decodeMap.get(name)) ? '1' : '0');
        }
        // A missing name counts as off. Example: flags 1,1,0,0,0,1 give "00110001", which is 49.
        sendCommand(0x0407, new byte[]{(byte) Integer.parseInt(bits.toString(), 2)});
    }

    public void setPowerLedEnable(boolean enable) {
        sendCommand(0x0401, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setPowerLedValue(int value) {
        sendCommand(0x0403, new byte[]{(byte) value});
    }

    public void setFormatLedEnable(boolean enable) {
        sendCommand(0x040C, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setFormatLedValue(int value) {
        sendCommand(0x040D, new byte[]{(byte) value});
    }

    public void setChargeEnable(boolean enable) {
        sendCommand(0x0405, new byte[]{(byte) (enable ? 1 : 0)});
    }

    public void setPowerOffValueByProgress(float progress) {
        // A progress outside 0..1 sends nothing.
        if (progress < 0 || progress > 1) return;
        // Truncated: 0.5 gives 15 minutes and 1 gives 30.
        sendCommand(0x0402, new byte[]{(byte) (int) (progress * MAX_MIN)});
    }

    public String getPowerOffStringBySliderProgress(float progress) {
        // Progress 0 shows "OFF", and 0.5 shows "15min".
        if (progress <= 0 || progress > 1) return "OFF";
        return (int) (progress * MAX_MIN) + "min";
    }

    public float getPowerOffProgressByValue(int value) {
        // 15 gives 0.5; values above 30 give more than 1.
        return value / MAX_MIN;
    }
}
