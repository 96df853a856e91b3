/*
 * Reads and writes the EQ state: on/off, preset and ten band gains. queryCommand asks for the
 * enable state and the preset; when the preset reply is 4 during that initial query, handleMessage
 * starts a query of all ten bands, whose replies are decoded from hex into dB and posted to the
 * listener. Writes send commands directly, and resetDefault runs a paced sequence on the pool that
 * selects preset 4, turns EQ off and zeroes every band.
 */
package com.telrizo.controlmoduel.model.utws5Control.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.bean.Utws5Command;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5EqListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.utils.LogUtil;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Utws5EqModel extends Utws5BaseModel<Utws5EqListener> {
    /**
     * True from queryCommand until the next preset reply, so only that first reply can trigger the
     * band query and later preset replies never re-read the bands.
     */
    private boolean isInitialing;
    private final static String TAG = "Utws5EqModel";

    static {
        LogUtil.addLogKey(TAG, true);
    }

    public Utws5EqModel(Utws5EqListener mListener, Handler mHandler, CommMSGController mController) {
        super(mListener,mHandler,mController);
        isInitialing = false;
    }

    @Override
    public void handleMessage(String msg) {
        if (!checkListener()) return;
        try {
            Utws5Command command = getCommand(msg);
            if (command == null) {
                return;
            }
            // handle command
            int type = Integer.valueOf(command.commandType, 16);
            String payLoad = command.payLoadMsg;
            switch (type) {
                case 25:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_EQ_PARAMETER : " + payLoad);
                    // The payload is a band index byte followed by a four-hex-digit gain, e.g.
                    // "03FFC4" gives band 3 at -1.0 dB.
                    int index = Integer.valueOf(payLoad.substring(0, 2), 16);
                    float value = changeToFloat(payLoad.substring(2, 6));
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_EQ_PARAMETER index : " + index + " | gain : " + value);
                    mHandler.post(() -> mListener.onUpdateEqGain(index, value));
                    break;
                case 27:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_EQ_PRE : " + payLoad);
                    int preset = Integer.valueOf(payLoad);
                    mHandler.post(() -> mListener.onUpdateEqPreset(preset));
                    // Preset 4 causes the band gains to be fetched, but only during the initial
                    // query; any preset reply clears the flag either way.
                    if (isInitialing && preset == 0x04) {
                        isInitialing = false;
                        cachedThreadPool.execute(queryEqParameter);
                    }else {
                        isInitialing = false;
                    }
                    break;
                case 23:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_EQ_ENABLE : " + payLoad);
                    boolean enabled = Integer.valueOf(payLoad) == 0x01;
                    mHandler.post(() -> mListener.onUpdateEqEnable(enabled));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests bands 1 to 10 one at a time, 100 ms apart; each reply arrives separately as a
     * type-25 message.
     */
    private Runnable queryEqParameter = () -> {
        if (checkListener()) mHandler.post(() -> mListener.onStartQuery());
        for (int i = 1; i <= 10; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendCommand(25, new byte[]{(byte) i});
        }
        if (checkListener()) mHandler.post(() -> mListener.onEndQuery());
    };

    /**
     * Sends preset 4, EQ off, then a zero gain for each of bands 1 to 10, pausing 50 ms after
     * each; the end callback follows the last send, not any reply.
     */
    private Runnable resetDefaultRunnable = () -> {
        if (checkListener()) mHandler.post(() -> mListener.onStartQuery());
        setEqPreset(0x04);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setEqEnable(false);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        for (int i = 1; i <= 10; i++) {
            sendEqValue(i, 0);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (checkListener()) mHandler.post(() -> mListener.onEndQuery());
    };

    // Decodes a 16-bit two's complement hex value into a gain in steps of 1/60 dB.
    private float changeToFloat(String encode) {
        if (encode != null && encode.length() == 4) {
            BigInteger bigInteger = new BigInteger(encode, 16);
            int sum = Integer.valueOf(bigInteger.toString(10));
            // For example "FFC4" is 65476, 65536 - 65476 = 60, so the result is -60 / 60 = -1.0,
            // while "0078" is 120 and gives 2.0; the quotient is then rounded half up to one
            // decimal place.
            if (sum > 0x8000) {
                sum = 0x10000 - sum;
                sum = -sum;
            }
            float value = (float) sum / 60;
            BigDecimal bd = new BigDecimal(value);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            return bd.floatValue();
        }
        // Any input other than exactly four characters decodes to 0.0.
        return 0.0f;
    }

    @Override
    public void queryCommand() {
        // Set before the pool task starts so the preset reply it provokes sees the flag.
        isInitialing = true;
        cachedThreadPool.execute(() -> {
            getEqEnable();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            getEqPreset();
        });
    }

    public void getEqEnable() {
        sendCommand(23, new byte[]{});
    }

    public void getEqPreset() {
        sendCommand(27, new byte[]{});
    }

    public void setEqEnable(boolean isEnable) {
        sendCommand(22, new byte[]{(byte) (isEnable ? 1 : 0)});
    }

    public void setEqPreset(int index) {
        sendCommand(26, new byte[]{(byte) index});
    }

    public void sendEqValue(int index, float value) {
        // Indexes outside 1 to 10 are ignored without sending anything; the gain is converted by
        // BTR3Utils into the bytes the private overload sends.
        if (index >= 1 && index <= 10) {
            sendEqValue(index, BTR3Utils.toBytes(BTR3Utils.toHexString(value)));
        }
    }

    public void resetDefault(){
        cachedThreadPool.execute(resetDefaultRunnable);
    }

    private void sendEqValue(int index, byte[] value) {
        // The payload is the band index followed by the first two bytes of the converted gain; a
        // shorter array throws here.
        sendCommand(24, new byte[]{(byte) index, value[0], value[1]});
    }
}
