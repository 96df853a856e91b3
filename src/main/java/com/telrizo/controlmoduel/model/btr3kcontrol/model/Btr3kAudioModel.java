/*
 * Keeps the device's DAC gain, tone volume, headphone volume, channel balance and output type in
 * step with the UI, and estimates output power, pressure and voltage range from the current gain.
 * queryCommand sends six queries 300 ms apart on a pool thread, then polls the output type every 5
 * seconds on a Handler bound to the thread that built the model, until removeLoopQuery is called.
 * Replies arrive through handleCommandMsg, which updates currentBtr3KVol and outputType. Those
 * values, together with userResistance and userAgi persisted in SharedPreferences, feed
 * onResistanceChange and onAgiChange. The gain-to-dB table is built once in the constructor from
 * per-step differences.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.btr3kcontrol.bean.Btr3kCommand;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kAudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Btr3kAudioModel extends Btr3kModel<Btr3kAudioListener> {
    private static final String TAG = "Btr3kAudioModel";
    /**
     * Gain steps 0 to 32 index dbCalculateTable, which has 33 entries. The gain slider fraction is
     * step / 32, and setDacGain multiplies by 32 to get the step.
     */
    public static final float BTR3K_MAX_VOL = 32;
    /**
     * The same 16 serves as the divisor for both the tone slider and the headphone volume slider.
     */
    public static final float BTR3K_MAX_TONE_VOL = 16;
    public static final float CALL_MAX_VOL = 16;
    /**
     * Starts at the top step until the device reports its gain. It indexes dbCalculateTable, so it
     * must stay within 0 to 32.
     */
    private int currentBtr3KVol = (int) BTR3K_MAX_VOL;
    private int userResistance = 0;
    private int userAgi = 0;
    /**
     * Set as a side effect of getOutputPower, in volts. onResistanceChange shows it in mV.
     */
    private double rangerU = 0;
    /**
     * Values 0, 1 and 2 choose the voltage constant in getOutputPower. Any other value leaves
     * rangerU as it was.
     */
    private int outputType = 0;
    /**
     * queryState sends these in this order. Replies to 0x043b have no case in handleCommandMsg and
     * are ignored.
     */
    private static final int[] queryArray = {0x0412, 0x041f, 0x043b, 0x0413, 0x0441, 0x0444};

    public Btr3kAudioModel(Btr3kAudioListener btr3kSetListener, CommMSGController controller) {
        super(btr3kSetListener, controller);
        // The persisted values are restored before the table is built. The listener is not called
        // until a reply arrives.
        userResistance = SharePreferenceHelper.getInstance("com.telrizo.btr3k").getInt("com.telrizo.btr3k_resistance", 0);
        userAgi = SharePreferenceHelper.getInstance("com.telrizo.btr3k").getInt("com.telrizo.btr3k_agi", 0);
        calculateTable();
    }

    @Override
    public void queryCommand() {
        // The query batch runs on a pool thread so its sleeps do not block the caller. Polling is
        // armed at the same time, with the first poll 5 s later.
        cachedThreadPool.execute(queryState);
        needLooping = true;
        // Runnables posted with postDelayed carry what 0, so this clears any pending loopQuery
        // before rescheduling and keeps a single poll chain.
        handler.removeMessages(0);
        handler.postDelayed(loopQuery, 5000);
    }

    private LoopQuery loopQuery = new LoopQuery();
    private boolean needLooping = false;
    private Handler handler = new Handler();

    /**
     * 每5秒查询一次输出类型
     */
    private class LoopQuery implements Runnable {
        private int[] loopQueryArray;

        @Override
        public void run() {
            if (needLooping) {
                sendCommand(0x0444, new byte[0]);
                handler.postDelayed(this, 5000);
            }
        }
    }

    @Override
    public void handleCommandMsg(String msg) {
        // Any parse or format error is caught and printed, which drops that message. This includes
        // a null command from getCommand, which fails on command.commandType.
        try {
            Btr3kAudioListener listener = btr3kListener;
            Btr3kCommand command = getCommand(msg);
            Log.i(TAG, "handleCommandMsg: " + command);
            // getCommand yields three hex digits, so "412" parses to 0x0412.
            switch (Integer.valueOf(command.commandType, 16)) {
                // DAC 增益
                case 0x0412:
                    // For example, payload "1A" gives 26: the slider gets 26 / 32 = 0.8125 and the
                    // text "26".
                    int dacDisplayValue = Integer.valueOf(command.payLoadMsg, 16);
                    currentBtr3KVol = dacDisplayValue;
                    if (checkListener()) {
                        listener.onUpdateDacGainSliderProgress(dacDisplayValue / BTR3K_MAX_VOL);
                        listener.onUpdateDacGainText(String.valueOf(dacDisplayValue));
                    }
                    // The power and pressure texts depend on the gain, so they are recomputed on
                    // every reported gain.
                    onResistanceChange(userResistance);
                    onAgiChange(userAgi);
                    break;
                // 提示音音量
                case 0x041f:
                    int toneVolDisplayValue = Integer.valueOf(command.payLoadMsg, 16);
                    if (checkListener()) {
                        listener.onUpdateToneVolSliderProgress(toneVolDisplayValue / BTR3K_MAX_TONE_VOL);
                        listener.onUpdateToneVolText(String.valueOf(toneVolDisplayValue));
                    }
                    break;
                // 耳机音量
                case 0x0441:
                    int hpVolDisplayValue = Integer.valueOf(command.payLoadMsg, 16);
                    if (checkListener()) {
                        listener.onUpdateHpVolSliderProgress(hpVolDisplayValue / BTR3K_MAX_TONE_VOL);
                        listener.onUpdateHpVolText(String.valueOf(hpVolDisplayValue));
                    }
                    break;
                // 输出类型
                case 0x0444:
                    // The output type is accepted only as a two-character payload, parsed as
                    // decimal, so "02" gives 2. Recalculation runs only when the value changes.
                    if (command.payLoadMsg.length() == 2) {
                        int mOutputType = Integer.valueOf(command.payLoadMsg);
                        Log.i(TAG, "handleCommandMsg: outputType " + mOutputType);
                        if (outputType != mOutputType) {
                            outputType = mOutputType;
                            onResistanceChange(userResistance);
                            onAgiChange(userAgi);
                        }
                    }
                    break;
                // 声道平衡
                case 0x0413:
                    portionPanTone(listener, command);
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDacGain(float gainScale) {
        // The fraction is truncated, so 0.5 gives step 16. The step is stored before the device
        // confirms it, so the displays update at once.
        int progress = (int) (gainScale * BTR3K_MAX_VOL);
        sendCommand(0x0402, new byte[]{(byte) progress});
        currentBtr3KVol = progress;
        onResistanceChange(userResistance);
        onAgiChange(userAgi);
    }

    public void setToneVolGain(float gain) {
        // For example, 0.75 * 16 gives step 12.
        int progress = (int) (gain * BTR3K_MAX_TONE_VOL);
        sendCommand(0x0406, new byte[]{(byte) progress});
    }

    public void setCallVol(float volume) {
        // Call volume uses command 0x0442 on a 16-step scale; handleCommandMsg has no case for it.
        int progress = (int) (volume * CALL_MAX_VOL);
        sendCommand(0x0442, new byte[]{(byte) progress});
    }

    /**
     * Negative progress means left and positive means right. Zero sends channel 1 with level 0.
     * The magnitude indexes BTR3Utils.leftChannels for either side, so it must lie within that
     * array.
     */
    public void setChannelBalance(int progress) {
        int pan = progress;
        boolean isLeftChannel = progress < 0;
        if (pan == 0) {
            sendCommand(0x0006, new byte[]{1, (byte) 0});
            return;
        }
        sendCommand(0x0006, new byte[]{(byte) (isLeftChannel ? 1 : 2), BTR3Utils.leftChannels[isLeftChannel ? -pan : pan]});
    }

    public void testToneVol() {
        sendCommand(0x042a, new byte[0]);
    }

    private void portionPanTone(Btr3kAudioListener listener, Btr3kCommand command) {
        // A payload starting with "01" is the left channel, and the level is the hex text from
        // index 3 on. So text "0A" there on the left gives -10.
        boolean isLChannel = command.payLoadMsg.startsWith("01");
        int progress = Integer.valueOf(command.payLoadMsg.substring(3), 16);
        if (checkListener()) {
            if (isLChannel) {
                progress = -progress;
            }
            listener.onUpdateDacBalance(progress);
        }
    }

    /**
     * For example, -5 gives "L5" and 7 gives "R7".
     */
    public String getChannelBalanceTextByProgress(int progress) {
        if (progress == 0) {
            return "0";
        } else if (progress > 0) {
            return "R" + progress;
        } else {
            return "L" + (-progress);
        }
    }

    /**
     * Holds 33 per-step dB differences, one per gain step 0 to 32. Summing from the end makes step
     * 32 equal 0 dB.
     */
    private static final float[] dbDifferenceTable = new float[]{-52f, -2.12f, -2.07f, -2.13f, -2.16f, -2.1f, -2.12f, -2.03f, -2.1f, -2.08f,
            -2.1f, -2.12f, -2.08f, -2.1f, -2.11f, -2.09f, -2.1f, -2.11f, -2.1f, -2.1f, -2.09f, -2.1f, -2.1f, -2.1f,
            -2.1f, -2.1f, -2.1f, -2.1f, -2.1f, -2.1f, -2.1f, -2.1f, 0f};

    /**
     * Scale factors applied to the relative voltage: PO for output types 0 and 1, BAL for type 2.
     */
    private static final float VOUTmax_PO = 0.901f;
    private static final float VOUTmax_BAL = 1.71f;
    private float[] dbCalculateTable;

    /**
     * The value is persisted before the listener check, so it is saved even with no listener. Zero
     * means unset and blanks all three texts. When userAgi is 0 the pressure text is left as is;
     * onAgiChange blanks it.
     */
    public void onResistanceChange(int userResistance) {
        this.userResistance = userResistance;
        SharePreferenceHelper.getInstance("com.telrizo.btr3k").setInt("com.telrizo.btr3k_resistance", userResistance);
        if (btr3kListener == null) {
            return;
        }
        if (userResistance == 0) {
            btr3kListener.onUpdatePowerText("");
            btr3kListener.onUpdatePressureText("");
            btr3kListener.onUpdateRangeText("");
        } else {
            float power = getOutputPower(userResistance);
            if (power == Float.NEGATIVE_INFINITY || power == Float.POSITIVE_INFINITY) {
                btr3kListener.onUpdatePowerText("");
                btr3kListener.onUpdatePressureText("");
                btr3kListener.onUpdateRangeText("");
            } else {
                btr3kListener.onUpdatePowerText(String.format("%.3fmW", power));
                // rangerU was just set by getOutputPower. It is converted from volts to mV, so
                // 0.901 V gives "901mV".
                btr3kListener.onUpdateRangeText(String.format("%.0fmV", rangerU * 1000));
                if (userAgi == 0) {
                } else {
                    float pressure = getPressure(power, userAgi);
                    if (pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY) {
                        btr3kListener.onUpdatePressureText("");
                    } else {
                        btr3kListener.onUpdatePressureText(String.format("%.2fdB", pressure));
                    }
                }
            }
        }
    }

    /**
     * Pressure is shown only when both userAgi and userResistance are non-zero, and power and
     * pressure are finite.
     */
    public void onAgiChange(int userAgi) {
        this.userAgi = userAgi;
        SharePreferenceHelper.getInstance("com.telrizo.btr3k").setInt("com.telrizo.btr3k_agi", userAgi);
        if (btr3kListener == null) {
            return;
        }
        if (userAgi == 0 || userResistance == 0) {
            btr3kListener.onUpdatePressureText("");
        } else {
            float power = getOutputPower(userResistance);
            if (power == Float.NEGATIVE_INFINITY || power == Float.POSITIVE_INFINITY) {
                btr3kListener.onUpdatePressureText("");
            } else {
                float pressure = getPressure(power, this.userAgi);
                if (pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY) {
                    btr3kListener.onUpdatePressureText("");
                } else {
                    btr3kListener.onUpdatePressureText(String.format("%.2fdB", pressure));
                }
            }
        }
    }

    /**
     * Worked example: gain 32 reads 0 dB, so the voltage is 1. Type 0 then gives rangerU 0.901.
     * With resistance 32, 0.901² / 32 * 1000 = 25.369, shown as "25.369mW".
     */
    private float getOutputPower(int userResistance) {
        // Converts dB to a voltage ratio as 10^(dB/20); gain 31 at -2.1 dB gives about 0.785.
        double voltage = Math.pow(10, dbCalculateTable[currentBtr3KVol] / 20f);
        Log.d(TAG, "getOutputPowercurrentBtr3KVol: " + currentBtr3KVol);
        Log.d(TAG, "getOutputPower: " + voltage);
        if (outputType == 0) {
            rangerU = voltage * VOUTmax_PO;
        } else if (outputType == 1) {
            rangerU = voltage * VOUTmax_PO;
        } else if (outputType == 2) {
            rangerU = voltage * VOUTmax_BAL;
        }
        return (float) (Math.pow(rangerU, 2) / userResistance) * 1000;
    }

    private float getPressure(float power, int userAgi) {
        // Continuing the example, userAgi 100 gives 100 + 10 * log10(25.369), about 114.04, shown
        // as "114.04dB".
        return (float) (userAgi + (10 * Math.log10(power)));
    }

    /**
     * 由差值表从后往前累加得到各音量档位的 dB 值
     */
    private void calculateTable() {
        dbCalculateTable = new float[dbDifferenceTable.length];
        float dbSum = 0;
        // Step 32 gets 0, step 31 gets -2.1, step 30 gets -4.2, and step 0 also includes the -52
        // entry.
        for (int i = dbCalculateTable.length - 1; i >= 0; i--) {
            dbSum += dbDifferenceTable[i];
            dbCalculateTable[i] = dbSum;
        }
    }

    /**
     * Clearing the flag stops a run already under way, and removeMessages drops the pending one. A
     * query batch already running is not stopped.
     */
    public void removeLoopQuery() {
        needLooping = false;
        handler.removeMessages(0);
    }

    /**
     * onStartQuery comes before the first send and onEndQuery after the last. Six commands with
     * 300 ms sleeps take at least 1.8 s, and an interrupt skips onEndQuery.
     */
    private Runnable queryState = new Runnable() {

        @Override
        public void run() {
            try {
                if (checkListener())
                    btr3kListener.onStartQuery();
                for (int command : queryArray) {
                    Thread.sleep(300);
                    sendCommand(command, new byte[0]);
                }
                if (checkListener())
                    btr3kListener.onEndQuery();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


}
