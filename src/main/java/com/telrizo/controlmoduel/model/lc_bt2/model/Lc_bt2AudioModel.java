/*
 * Reads and sets the device's audio settings over the controller: DAC gain, tone volume, call
 * volume and channel balance. queryCommand sends six read commands from a pool thread, 300 ms
 * apart, and handleCommandMsg turns each hex reply into slider fractions and text for the
 * listener. From the gain step, a stored load resistance and an agi value, the model derives
 * output voltage, power in mW and a pressure in dB, using a cumulative attenuation table built in
 * the constructor. Resistance and agi are kept in shared preferences and are applied again on
 * every gain change.
 */
package com.telrizo.controlmoduel.model.lc_bt2.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.lc_bt2.bean.Lc_bt2Command;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2AudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Lc_bt2AudioModel extends Lc_bt2Model<Lc_bt2AudioListener> {

    private static final String TAG = Lc_bt2AudioModel.class.getSimpleName();
    /**
     * Output voltage at gain step 32, where the table gives 0 dB; every lower step scales it by
     * 10^(dB/20).
     */
    private static final float VOUTmax_PO = 0.865f;
    private static final float VOUTmax_BAL = 2.8f;
    /**
     * Slider fraction = raw gain / 32, and setDacGain maps back with fraction × 32, truncated.
     */
    public static final float LC_BT2_MAX_VOL = 32.f;//顶部增益
    public static final float LC_BT2_MAX_TONE_VOL = 16.f;//基音音量    0x00~0x10
    public static final float CALL_MAX_VOL = 16.f;//通话音量    0x00~0x10

    /**
     * Sent in this order by queryState. Replies carry each id as three hex digits, 1042 being
     * 0x412; of these ids, handleCommandMsg acts on 1042, 1055, 1089 and 1043.
     */
    private static final int[] queryArray = {
            1042,
            1055,
            1083,
            1089,
            1092,
            1043
    };

    //每个阶梯之间的分贝差值
    private static final float[] dbDifferenceTable = new float[]{
            -43.85f, -2.11f, -2.04f, -2.11f, -2.08f, -2.10f, -2.11f, -2.09f, -2.10f, -2.11f,
            -2.09f, -2.10f, -2.10f, -2.10f, -2.10f, -2.09f, -2.10f, -2.10f, -2.10f, -2.10f,
            -2.10f, -2.10f, -2.10f, -2.10f, -2.10f, -2.10f, -2.10f, -2.01f, -2.01f, -2.01f,
            -2.01f, -2.01f, 0
    };

    /**
     * Raw gain step, set from reply 1042 or setDacGain. The start value 0x3c is 60, past the
     * 33-entry table, so until a gain is known getOutputPower returns infinity and the derived
     * texts stay empty.
     */
    private int currentLc_bt2KVol = 0x3c;
    private int userResistance = 0;
    private int userAgi = 0;
    /**
     * Output voltage in volts, stored as a side effect of getOutputPower and shown in mV.
     */
    private double rangerU = 0;
    /**
     * Entry i sums the differences from i to the end, giving the attenuation from step i up to 0
     * dB at step 32: index 32 is 0, 31 is -2.01, 30 is -4.02, and index 0 also includes the -43.85
     * first step.
     */
    private float[] dbCalculateTable;//每个阶梯到0之间的分贝差值

    private int outputType = 0;
    private LoopQuery loopQuery = new LoopQuery();
    private boolean needLooping = false;
    /**
     * A Handler made with no arguments binds to the constructing thread, so that thread must have
     * a Looper.
     */
    private Handler handler = new Handler();

    public Lc_bt2AudioModel(Lc_bt2AudioListener lc_bt2Listener, CommMSGController controller) {
        super(lc_bt2Listener, controller);
        // A value of 0 means unset, and it blanks the derived texts.
        userResistance = SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").getInt("com.telrizo.lc_bt2_resistance", 0);
        userAgi = SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").getInt("com.telrizo.lc_bt2_agi", 0);
        calculateTable();
    }

    @Override
    public void queryCommand() {
        // The sequence runs on the pool thread because it sleeps between sends, so its listener
        // callbacks arrive off the UI thread.
        cachedThreadPool.execute(queryState);
        needLooping = true;
        handler.removeMessages(0);
        handler.postDelayed(loopQuery, 5000);
    }

    private class LoopQuery implements Runnable{

        @Override
        public void run() {

        }
    }

    @Override
    public void handleCommandMsg(String reply) {
        try {
            Lc_bt2Command command = getCommand(reply);
            Log.i(TAG, "handleCommandMsg: " + command);
            String payLoadMsg = command.payLoadMsg;
            int value;
            // The three hex digits are parsed as base 16, so type 412 becomes 1042 and matches the
            // decimal case label.
            int currentType = Integer.valueOf(command.commandType, 16);
            switch (currentType) {
                case 1042:
                    value = Integer.valueOf(payLoadMsg, 16);
                    currentLc_bt2KVol = value;
                    if (checkListener()) {
                        // This is float division: raw 16 gives slider 0.5 and text "16".
                        lc_bt2Listener.onUpdateDacGainSliderProgress(value / LC_BT2_MAX_VOL);
                        lc_bt2Listener.onUpdateDacGainText(String.valueOf(value));
                    }
                    // The derived power, range and pressure depend on gain, so they are recomputed
                    // on each gain report; the calls also rewrite the preferences with the same
                    // values.
                    onResistanceChange(userResistance);
                    onAgiChange(userAgi);
                    break;
                case 1055:   //基音音量
                    value = Integer.valueOf(payLoadMsg, 16);
                    if (checkListener()) {
                        lc_bt2Listener.onUpdateToneVolSliderProgress(value / LC_BT2_MAX_TONE_VOL);
                        lc_bt2Listener.onUpdateToneVolText(String.valueOf(value));
                    }
                    break;
                case 1089:   //通话音量
                    value = Integer.valueOf(payLoadMsg, 16);
                    if (checkListener()) {
                        lc_bt2Listener.onUpdateHpVolSliderProgress(value / CALL_MAX_VOL);
                        lc_bt2Listener.onUpdateHpVolText(String.valueOf(value));
                    }
                    break;
                case 1043:
                    // For payload 010f, the leading 01 marks the negative side and substring(3)
                    // yields f, so the listener gets -15; any other prefix gives a positive value.
                    boolean isminus = payLoadMsg.startsWith("01");
                    value = Integer.valueOf(payLoadMsg.substring(3), 16);//payLoadMsg: 010f
                    if (checkListener()) {
                        lc_bt2Listener.onUpdateDacBalance(isminus ? -value : value);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDacGain(float progress) {
        // The value is truncated: fraction 0.5 sends step 16, and 1.0 sends 32, the last table
        // index.
        int i = (int) (progress * LC_BT2_MAX_VOL);
        sendCommand(1026, new byte[]{(byte) i});

        // Local gain changes without waiting for the device's reply, so the derived texts follow
        // the slider at once.
        currentLc_bt2KVol = i;
        onResistanceChange(userResistance);
        onAgiChange(userAgi);
    }

    public void setToneVolGain(float progress) {
        // Fraction × 16, truncated to one byte: 1.0 sends 0x10, 0.5 sends 8.
        sendCommand(1030, new byte[]{(byte) (progress * LC_BT2_MAX_TONE_VOL)});
    }

    public void setCallVol(float progress) {
        sendCommand(1090, new byte[]{(byte) (progress * CALL_MAX_VOL)});
    }

    /**
     * Negative values send side 0x01 and positive values 0x02, each with the leftChannels byte for
     * the magnitude, which must be a valid index into that array. Zero sends {1, 0} with no
     * lookup.
     */
    public void setChannelBalance(int i) {
        boolean isNegative = i < 0;
        if (i == 0){
            sendCommand(6, new byte[]{(byte) 1, (byte) 0});  //0 单独以 {1, 0} 发送
        }else {
            sendCommand(6, new byte[]{(byte) (isNegative ? 0x01 : 0x02), BTR3Utils.leftChannels[isNegative ? -i : i]});
        }
    }

    public void testToneVol() {  //基音测试
        sendCommand(1066, new byte[0]);
    }

    /**
     * Negative values lose their sign and get an L: -3 gives "L3", 5 gives "R5".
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
     * The resistance is saved before the listener check, so it persists even with no listener.
     * Power is V² / resistance in mW, range is that voltage in mV, and pressure is shown only when
     * agi is also set.
     */
    public void onResistanceChange(int resistance) {
        userResistance = resistance;
        SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").setInt("com.telrizo.lc_bt2_resistance", resistance);
        if (lc_bt2Listener == null)
            return;
        if (userResistance == 0) {
            lc_bt2Listener.onUpdatePowerText("");
            lc_bt2Listener.onUpdatePressureText("");
            lc_bt2Listener.onUpdateRangeText("");
        } else {
            float outputMp = getOutputPower(userResistance);
            // Infinity marks a gain step outside the table.
            if (outputMp == Float.NEGATIVE_INFINITY || outputMp == Float.POSITIVE_INFINITY) {
                lc_bt2Listener.onUpdatePowerText("");
                lc_bt2Listener.onUpdatePressureText("");
                lc_bt2Listener.onUpdateRangeText("");
            } else {
                lc_bt2Listener.onUpdatePowerText(String.format("%.3fmW", outputMp));
                lc_bt2Listener.onUpdateRangeText(String.format("%.0fmV", rangerU*1000));
                if (userAgi != 0) {
                    float pressure = getPressure(outputMp, userAgi);
                    if (pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY) {
                        lc_bt2Listener.onUpdatePressureText("");
                    } else {
                        lc_bt2Listener.onUpdatePressureText(String.format("%.2fdB", pressure));
                    }
                }
            }
        }
    }

    /**
     * Pressure needs both settings; if either is 0, only the pressure text is cleared, and power
     * and range keep their last values.
     */
    public void onAgiChange(int agi) {
        userAgi = agi;
        SharePreferenceHelper.getInstance("com.telrizo.lc_bt2").setInt("com.telrizo.lc_bt2_agi", agi);
        if (lc_bt2Listener == null)
            return;
        if (userAgi == 0 || userResistance == 0)
            lc_bt2Listener.onUpdatePressureText("");
        else {
            float outputMp = getOutputPower(userResistance);
            if (outputMp == Float.NEGATIVE_INFINITY || outputMp == Float.POSITIVE_INFINITY) {
                lc_bt2Listener.onUpdatePressureText("");
            } else {
                float pressure = getPressure(outputMp, userAgi);
                if (pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY) {
                    lc_bt2Listener.onUpdatePressureText("");
                } else {
                    lc_bt2Listener.onUpdatePressureText(String.format("%.2fdB", pressure));
                }
            }
        }
    }

    private float getOutputPower(int resistance) {
        if (currentLc_bt2KVol < 0 || currentLc_bt2KVol >= dbCalculateTable.length)
            return Float.POSITIVE_INFINITY;
        // Example: step 31 gives 0.865 × 10^(-2.01/20) ≈ 0.686 V, and with resistance 32 the
        // return is about 14.7 mW.
        double vout = VOUTmax_PO * Math.pow(10, dbCalculateTable[currentLc_bt2KVol] / 20);
        rangerU = vout;
        return (float) (Math.pow(vout, 2) / resistance) * 1000;//均衡输出
    }

    private float getPressure(float outputMp, int agi) {
        // 10·log10 of the mW value plus agi: 14.7 mW gives about 11.7 before agi is added.
        double pressure = 10 * Math.log10(outputMp) + agi;
        return (float) pressure;
    }

    private void calculateTable() {
        dbCalculateTable = new float[dbDifferenceTable.length];
        float db = 0;
        for (int i = dbCalculateTable.length - 1; i >= 0; i--) {
            db += dbDifferenceTable[i];
            dbCalculateTable[i] = db;
        }
    }

    public void removeLoopQuery() {
        needLooping = false;
        handler.removeMessages(0);
    }

    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                if (checkListener())
                    lc_bt2Listener.onStartQuery();
                for (int command : queryArray) {
                    // The sleep comes before every send, including the first, so the six sends
                    // take about 1.8 s before onEndQuery, which marks the end of sending, not the
                    // arrival of replies.
                    Thread.sleep(300);
                    sendCommand(command, new byte[0]);
                }
                if (checkListener())
                    lc_bt2Listener.onEndQuery();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
}
