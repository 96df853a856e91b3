/*
 * Drives the device's audio settings. queryCommand starts a one-off query pass on a pool thread
 * and a repeating 5-second output-type query on the handler. handleCommandMsg parses each reply by
 * its hex command type and pushes the values to the Btr5AudioListener, while the set methods send
 * new values. Volume, output type, headphone impedance and sensitivity are shared state; whenever
 * one changes, onResistanceChange and onAgiChange recompute output voltage, power in mW and sound
 * pressure from the cumulative dB table. Impedance and sensitivity are saved through
 * SharePreferenceHelper and read back in the constructor.
 */
package com.telrizo.controlmoduel.model.btr5control.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.helper.SharePreferenceHelper;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5AudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Btr5AudioModel extends Btr5Model<Btr5AudioListener> {
    private static final String TAG = Btr5AudioModel.class.getSimpleName();
    /**
     * Top volume level. Slider fractions are scaled by it, so 0.5 maps to level 30, and it is also
     * the last index of dbCalculateTable.
     */
    public static final float BTR5_MAX_VOL = 60f;
    /**
     * Top tone level, so a reported tone of 18 shows as slider 0.5.
     */
    public static final float BTR5_MAX_TONE_VOL = 36f;
    /**
     * Output voltage at full volume, in volts, when outputType is 0. Any other output type uses
     * VOUTmax_BAL.
     */
    private static final float VOUTmax_PO = 1.7f;
    private static final float VOUTmax_BAL = 2.8f;

    /**
     * Reply types, matched against the three hex digits of a reply's commandType; for example,
     * "412" parses to 0x412.
     */
    private static final int BTR3_COMMAND_TYPE_VOL = 0x0412;
    private static final int BTR3_COMMAND_TYPE_RIGHT_BALANCE = 0x0413;
    private static final int BTR3_COMMAND_TYPE_HARDWARE_OUTPUT_TYPE = 0x041D;
    private static final int BTR3_COMMAND_TYPE_TONE = 0x041F;
    private static final int BTR3_COMMAND_TYPE_THDCOMS = 0x0432;
    private static final int BTR3_COMMAND_TYPE_DRIVE_CLK = 0x0434;
    private static final int BTR3_COMMAND_TYPE_THDCOM = 0x0438;
    private static final int BTR3_COMMAND_TYPE_THDCOMT = 0x0439;
    private static final int BTR3_COMMAND_TYPE_RIGHT_VOL = 0x043B;
    /**
     * Codes sent to change settings, which differ from the reply types above.
     */
    private static final int BTR3_COMMAND_SET_VOL = 0x0402;
    private static final int BTR3_COMMAND_SET_TONE = 0x0406;
    private static final int BTR3_COMMAND_SET_CALL_VOL = 0x042B;
    private static final int BTR3_COMMAND_SET_BALANCE = 6;

    /**
     * Commands that queryState sends one by one, each after a 300 ms pause.
     */
    private static final int[] queryArray = {
    };

    /**
     * dB step differences per volume level; accumulated from the top into dbCalculateTable
     */
    private static final float[] dbDifferenceTable =
            {
                    -24.01f, -4, -4, -3.99f, -3.99f, -4, -3.99f, -4, -3.98f, -3.02f,
                    -3, -3, -3, -3, -3.01f, -2.99f, -2, -2, -2, -2,
                    -2, -2, -2.01f, -2, -1.99f, -1, -1, -1.01f, -0.93f, -1,
                    -0.97f, -1, -0.98f, -1, -0.99f, -1, -1, -1, -1.01f, -1,
                    -1.01f, -1, -0.51f, -0.5f, -0.5f, -0.51f, -0.5f, -0.49f, -0.5f, -0.51f,
                    -0.49f, -0.51f, -0.5f, -0.51f, -0.5f, -0.5f, -0.49f, -0.5f, -0.51f, -0.5f, 0f};

    /**
     * Output level in dB relative to the maximum for each volume level 0..60, filled by
     * calculateTable; index 60 is 0 dB.
     */
    private float[] dbCalculateTable;
    /**
     * Index into dbCalculateTable. It starts at the top level until the device reports a level or
     * the user sets one.
     */
    private int currentBtr5Vol = 60;
    /**
     * Divisor in the power formula. A value of 0 means unset and blanks the readouts.
     */
    private int userResistance = 0;
    /**
     * Headphone sensitivity added to the power in dB. A value of 0 means unset and blanks the
     * pressure readout.
     */
    private int userAgi = 0;
    /**
     * Output voltage from the last getOutputPower call, shown multiplied by 1000.
     */
    private double rangerU = 0.0f;
    /**
     * Output type last reported by the device. 0 selects VOUTmax_PO, and any other value selects
     * VOUTmax_BAL.
     */
    private int outputType = 0;

    /**
     * Restores the saved impedance and sensitivity, then builds dbCalculateTable, which
     * getOutputPower needs before any volume reply arrives.
     */
    public Btr5AudioModel(Btr5AudioListener btr5Listener, CommMSGController controller) {
        super(btr5Listener, controller);
        userResistance = SharePreferenceHelper.getInstance("").getInt("com.telrizo.btr5_resistance", 0);
        userAgi = SharePreferenceHelper.getInstance("").getInt("", 0);
        calculateTable();
    }

    @Override
    public void queryCommand() {
        // The one-off pass runs on the pool so its sleeps do not block the caller. The repeating
        // output-type query runs on the handler, first after 5 s.
        cachedThreadPool.execute(queryState);
        // The flag is set before posting so the first LoopQuery run keeps repeating;
        // removeLoopQuery clears it to stop the chain.
        needLooping = true;
        handler.removeMessages(0);
        handler.postDelayed(loopQuery,5 * 1000);
    }

    @Override
    public void handleCommandMsg(String result) {
        // Any parse failure, such as a null command from getCommand, a payload too short for
        // substring, or non-hex text, is caught and printed instead of thrown.
        try {
            Btr5Command btr5Command = getCommand(result);
            Log.i(TAG, "handleCommandMsg: "+btr5Command);
            // The type is parsed as hex, so "43B" gives 0x43B, the right-volume case. Unmatched
            // types pass the switch with no effect.
            int btr5Paramenter = Integer.valueOf(btr5Command.commandType, 16);

            switch (btr5Paramenter) {
                case BTR3_COMMAND_TYPE_VOL:
                    int btr5Vol = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    // The level is stored before the recalculation below, so power and pressure
                    // follow the device's own level; level 60, for example, reads
                    // dbCalculateTable[60] = 0 dB.
                    currentBtr5Vol = btr5Vol;
                    if(checkListener()){
                        btr5Listener.onUpdateDacGainSliderProgress(btr5Vol / BTR5_MAX_VOL);
                        btr5Listener.onUpdateDacGainText(String.valueOf(btr5Vol));
                    }
                    onResistanceChange(userResistance);
                    onAgiChange(userAgi);
                    break;
                case BTR3_COMMAND_TYPE_DRIVE_CLK:
                    int clk = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (clk == 8 || clk == 4 || clk == 0) {
                        if(checkListener()){
                            // Maps clock codes 8, 4 and 0 to indexes 0, 1 and 2, the inverse of
                            // setResampleValueByIndex. Other codes are ignored.
                            btr5Listener.onUpdateDriveClk(clk == 8 ? 0 : clk == 4 ? 1 : 2);
                        }
                    }
                    break;
                case BTR3_COMMAND_TYPE_RIGHT_VOL:
                    int position = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if(checkListener()){
                        btr5Listener.onUpdateHpVolSliderProgress(position / BTR5_MAX_VOL);
                        btr5Listener.onUpdateHpVolText(String.valueOf(position));
                    }
                    break;
                case BTR3_COMMAND_TYPE_TONE:
                    int tonePosition = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if(checkListener()){
                        btr5Listener.onUpdateToneVolSliderProgress(tonePosition / BTR5_MAX_TONE_VOL);
                        btr5Listener.onUpdateToneVolText(String.valueOf(tonePosition));
                    }
                    break;
                case BTR3_COMMAND_TYPE_RIGHT_BALANCE:
                    // A leading "01" marks a negative balance, and the magnitude is the hex from
                    // index 3 on; a payload starting "01" with "0A" from index 3 reports -10.
                    boolean signum = btr5Command.payLoadMsg.startsWith("01");
                    int num = Integer.valueOf(btr5Command.payLoadMsg.substring(3), 16);
                    if(checkListener()){
                        btr5Listener.onUpdateDacBalance(signum ? -num : num);
                    }
                    break;
                case BTR3_COMMAND_TYPE_THDCOMS:
                    int thdcoms = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    // Only 0..5 is forwarded, the same range that setThdcomsValue sends.
                    if (thdcoms >= 0 && thdcoms <= 5) {
                        if(checkListener()){
                            btr5Listener.onUpdateThdcomsValue(thdcoms);
                        }
                    }
                    break;
                case BTR3_COMMAND_TYPE_THDCOMT:
                    int thdcomt = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (thdcomt >= 0 && thdcomt <= 5) {
                        if(checkListener()){
                            btr5Listener.onUpdateThdcomtValue(thdcomt);
                        }
                    }
                    break;
                case BTR3_COMMAND_TYPE_THDCOM:
                    if(checkListener()){
                        // Enabled only when the payload starts with "01".
                        btr5Listener.onUpdateThdcomEnable(btr5Command.payLoadMsg.startsWith("01"));
                    }
                    break;
                case BTR3_COMMAND_TYPE_HARDWARE_OUTPUT_TYPE:
                    if (btr5Command.payLoadMsg.length() == 4) {
                        // The payload must be exactly four characters, and its last two are parsed
                        // in base 10, so "0001" gives 1. Only a change of type triggers the
                        // recalculation.
                        int output = Integer.valueOf(btr5Command.payLoadMsg.substring(2));
                        Log.i(TAG, "handleCommandMsg: outputType "+output);
                        if(outputType != output){
                            outputType = output;
                            onResistanceChange(userResistance);
                            onAgiChange(userAgi);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDacGain(float progress) {
        // Truncates, so 0.99 gives 59 and only 1.0 reaches 60. Progress must stay within 0..1 to
        // keep vol a valid dbCalculateTable index. The local level updates at once, so readouts
        // follow the slider without waiting for a reply.
        int vol = (int) (progress * BTR5_MAX_VOL);
        sendCommand(BTR3_COMMAND_SET_VOL, new byte[]{(byte) vol});
        currentBtr5Vol = vol;
        onResistanceChange(userResistance);
        onAgiChange(userAgi);
    }

    public void setToneVolGain(float value) {
        // Same truncation with the tone maximum, so 0.5 gives 18.
        int volume = (int) (value * BTR5_MAX_TONE_VOL);
        sendCommand(BTR3_COMMAND_SET_TONE, new byte[]{(byte) volume});
    }

    public void setCallVol(float progress) {
        // Scales by the main volume maximum of 60, not the tone maximum.
        int volume = (int) (progress * BTR5_MAX_VOL);
        sendCommand(BTR3_COMMAND_SET_CALL_VOL, new byte[]{(byte) volume});
    }

    /**
     * 声道平衡
     */
    public void setChannelBalance(int value) {
        int num = 0;
        int flag = 0;
        // Negative values send flag 1 and the magnitude, and positive ones send flag 2; for
        // example, -3 sends {1, leftChannels[3]} and 3 sends {2, leftChannels[3]}.
        if (value < 0) {
            flag = 1;
            num = -value;
        } else if (value == 0) {
            // Zero sends the command with an empty payload.
            sendCommand(BTR3_COMMAND_SET_BALANCE, new byte[]{});
            return;
        } else {
            num = value;
        }
        sendCommand(BTR3_COMMAND_SET_BALANCE, new byte[]{(byte) (flag == 1 ? 1 : 2), BTR3Utils.leftChannels[num]});
    }

    /**
     * 重采样
     */
    public void setResampleValueByIndex(int param) {
        // Indexes 0, 1 and 2 map to clock codes 0x08, 0x04 and 0x00, matching how drive-clock
        // replies are decoded. Other indexes send nothing.
        switch (param) {
            case 0:
                sendCommand(0x0422, new byte[]{(byte) 0x08});
                break;
            case 1:
                sendCommand(0x0422, new byte[]{(byte) 0x04});
                break;
            case 2:
                sendCommand(0x0422, new byte[]{(byte) 0x00});
                break;
        }
    }

    /**
     * THDCOM
     */
    public void setThdcomEnable(boolean enable) {
        sendCommand(0x0427, new byte[]{(byte) (enable ? 1 : 0)});
    }

    /**
     * THDCOMS
     */
    public void setThdcomsValue(float progress) {
        // Scales a 0..1 progress to 0..5 by truncation, so 0.5 sends 2.
        int index = (int) (progress * 5);
        sendCommand(0x040F, new byte[]{(byte) index});
    }

    /**
     * THDCOMT
     */
    public void setThdcomtValue(float progress) {
        // Same 0..5 truncating scale as setThdcomsValue.
        int index = (int) (progress * 5);
        sendCommand(0x0428, new byte[]{(byte) index});
    }

    /**
     * 音调测试
     */
    public void testToneVol() {
        sendCommand(0x042A, new byte[]{});
    }

    public String getChannelBalanceTextByProgress(int progress) {
        // Returns the magnitude only, so -5 and 5 both read "5"; showing the direction is left to
        // the caller.
        if (progress == 0) {
            return "0";
        } else if (progress > 0) {
            return progress + "";
        } else {
            return (-progress) + "";
        }
    }

    /**
     * 输出阻抗发生改变
     */
    public void onResistanceChange(int position){
        // The impedance is saved before the listener check, so it persists even when no listener
        // is set.
        this.userResistance = position;
        SharePreferenceHelper.getInstance("").setInt("com.telrizo.btr5_resistance",position);
        if(null == btr5Listener){
            return;
        }
        // Zero means no impedance is set, so all three readouts are cleared.
        if (userResistance == 0) {
            btr5Listener.onUpdatePowerText("");
            btr5Listener.onUpdatePressureText("");
            btr5Listener.onUpdateRangeText("");
        } else {
            float power = getOutputPower(userResistance);
            // An infinite power cannot be shown, so all readouts are cleared and the pressure step
            // is skipped.
            if(power == Float.NEGATIVE_INFINITY || power == Float.POSITIVE_INFINITY){
                btr5Listener.onUpdatePowerText("");
                btr5Listener.onUpdatePressureText("");
                btr5Listener.onUpdateRangeText("");
                return;
            }
            btr5Listener.onUpdatePowerText(String.format("",power));
            // rangerU was just set by getOutputPower, so the range shows that voltage times 1000.
            btr5Listener.onUpdateRangeText(String.format("",rangerU * 1000));
            // Pressure is updated only when a sensitivity is set; otherwise the earlier pressure
            // text stays.
            if(userAgi != 0){
                float pressure = getPressure(power,userAgi);
                if(pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY){
                    btr5Listener.onUpdatePressureText("");
                    return;
                }
                btr5Listener.onUpdatePressureText(String.format("",pressure));
            }
        }
    }

    /**
     * 耳机灵敏度大小
     * 单位dB（分贝）/V
     */
    public void onAgiChange(int agi){
        this.userAgi = agi;
        SharePreferenceHelper.getInstance("").setInt("", agi);
        // With either value unset, only the pressure readout is cleared; power and range are left
        // to onResistanceChange.
        if(userAgi == 0 || userResistance == 0){
            btr5Listener.onUpdatePressureText("");
            return;
        }
        // Recomputes power from the current volume, which also refreshes rangerU.
        float power = getOutputPower(userResistance);
        if (power == Float.NEGATIVE_INFINITY || power == Float.POSITIVE_INFINITY) {
            btr5Listener.onUpdatePressureText("");
            return;
        }
        float pressure = getPressure(power, userAgi);
        if (pressure == Float.NEGATIVE_INFINITY || pressure == Float.POSITIVE_INFINITY) {
            btr5Listener.onUpdatePressureText("");
            return;
        }
        btr5Listener.onUpdatePressureText(String.format("",pressure));
    }

    /**
     * 单位：输出功率 mW
     * @param i 当前输出阻抗
     * @return 输出功率
     */
    private float getOutputPower(int i){
        // currentBtr5Vol must lie in 0..60. Worked case: level 60, outputType 0 and i = 32 give
        // ratio 10^(0/20) = 1, rangerU = 1.7 V, and power 1.7² / 32 = 0.0903 W, returned as 90.3
        // mW.
        float db_of_Vin_vs_Vmax = dbCalculateTable[currentBtr5Vol];
        double Vin_vs_Vmax_ratio = Math.pow(10, db_of_Vin_vs_Vmax / 20);
        if(outputType == 0){
            rangerU = Vin_vs_Vmax_ratio * VOUTmax_PO;
        }else{
            rangerU = Vin_vs_Vmax_ratio * VOUTmax_BAL;
        }
        // An i of 0 divides to positive infinity, which the callers test for.
        float power = (float) (Math.pow(rangerU, 2) / (double)i);
        return power * 1000;
    }

    /**
     * 计算耳机声压
     */
    private float getPressure(float power, int aginum) {
        // Sound pressure is 10·log10 of the power in mW plus the sensitivity; 90.3 mW gives about
        // 19.6, so sensitivity 100 yields about 119.6. Zero power gives negative infinity, which
        // the callers test for.
        double g = 10 * Math.log10(power);
        return (float) (aginum + g);
    }

    /**
     * Sums dbDifferenceTable from the end backward, so each entry is the total of its own step and
     * every step above it. Index 60 is 0, 59 is -0.5, 58 is -1.01, and index 0 adds all 61 steps.
     */
    private void calculateTable() {
        dbCalculateTable = new float[dbDifferenceTable.length];
        float d = 0.0f;
        for (int i = dbCalculateTable.length - 1; i >= 0; i--) {
            if (i == dbCalculateTable.length - 1) {
                d = d + dbDifferenceTable[i];
                dbCalculateTable[i] = d;
                continue;
            }
            d = d + dbDifferenceTable[i];
            dbCalculateTable[i] = d;
        }
    }

    /**
     * Read by LoopQuery before each run; false ends the repeating query.
     */
    private boolean needLooping = false;
    /**
     * Bound to the looper of the thread that builds the model, and LoopQuery runs there.
     */
    private Handler handler = new Handler();
    /**
     * Runs on a pool thread: it signals onStartQuery, sends each queryArray command after a 300 ms
     * pause, then signals onEndQuery. An interrupt ends it early, and onEndQuery is then skipped.
     */
    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                if(checkListener()){
                    btr5Listener.onStartQuery();
                }
                for (int mq : queryArray) {
                    Thread.sleep(300L);
                    sendCommand(mq, new byte[]{});
                }
                if(checkListener()){
                    btr5Listener.onEndQuery();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Asks for the output type and re-posts itself every 5 s while needLooping is true. Each reply
     * drives the output-type branch of handleCommandMsg.
     */
    private class LoopQuery implements Runnable{
        @Override
        public void run() {
            if(!needLooping){
                return;
            }
            sendCommand(BTR3_COMMAND_TYPE_HARDWARE_OUTPUT_TYPE, new byte[]{});
            handler.postDelayed(this, 5 * 1000);
        }
    }

    private LoopQuery loopQuery = new LoopQuery();

    /**
     * Clearing the flag makes the next LoopQuery run return without re-posting, which ends the
     * chain.
     */
    public void removeLoopQuery(){
        needLooping = false;
        handler.removeMessages(0);
    }
}
