/*
 * Reads and writes a five-band equalizer, its enable switch and a preset over the shared command
 * channel. Requests are sent from runnables on cachedThreadPool with short sleeps between
 * commands, while device replies come back through handleCommandMsg. Replies to command 1050 are
 * written into the shared gains array, and the reply for band 5 posts that whole array to the
 * listener. A band query is therefore complete only when band 5 answers last. Listener callbacks
 * are posted through mHandler.
 */
package com.telrizo.controlmoduel.model.lcbt1.model;

import android.os.Handler;
import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1EqualizerListener;
import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Lcbt1EqualizerModel extends Btr5Model<Lcbt1EqualizerListener> {
    private static final String TAG = Lcbt1EqualizerModel.class.getSimpleName();
    /**
     * Commands sent by queryCommand; their replies are handled by the matching cases 1049 and 1077
     * below.
     */
    private static final int[] queryArray = {1049, 1077};
    private Handler mHandler;
    /**
     * Indexed by band minus one. The same array instance is passed to onEqCustomReceive, so later
     * replies change what the listener holds.
     */
    private int[] gains = new int[5];

    private Lcbt1EqualizerModel(Lcbt1EqualizerListener listener,
                               CommMSGController controller) {
        super(listener, controller);
    }

    public Lcbt1EqualizerModel(Lcbt1EqualizerListener listener,
                              CommMSGController controller, Handler mHandler) {
        this(listener, controller);
        this.mHandler = mHandler;
    }

    @Override
    public void queryCommand() {
        Log.i(TAG, "queryCommand: >>>>>>>>");
        cachedThreadPool.execute(queryState);
    }

    public void queryEqGroup() {
        cachedThreadPool.execute(queryEqValueGroup);
    }

    @Override
    public void handleCommandMsg(String notification) {
        try {
            Btr5Command command = getCommand(notification);
            switch (Integer.valueOf(command.commandType, 16)) {
                case 1050://返回eq 值
                    Log.i(TAG, "handleCommandMsg: GAIA_COMMAND_GET_EQ_VALUE : " + command.payLoadMsg);
                    // The payload is two hex digits of band index followed by four of value. For
                    // example, "0300B4" gives band 3 and 180 / 60 = 3.0, stored as 3. Other
                    // lengths are ignored, and an index of 0 or above 5 throws and is caught
                    // below.
                    if (command.payLoadMsg.length() == 6) {
                        int index = Integer.valueOf(command.payLoadMsg.substring(0, 2), 16);
                        String valueString = command.payLoadMsg.substring(2, 6);
                        // The rounded float is cast to int, which truncates toward zero, so 2.5
                        // becomes 2 and -2.5 becomes -2.
                        gains[index - 1] = (int) changeToFloat(valueString);
                        Log.i(TAG, "handleCommandMsg: GAIA_COMMAND_GET_EQ_VALUE  >> gains : " + (index - 1) + " value : " + gains[index - 1]);
                        if (index == 5) {
                            if (checkListener())
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        btr5Listener.onEqCustomReceive(gains);
                                    }
                                });
                        }
                    }
                    break;
                case 1077://eq Pres
                    Log.i(TAG, "handleCommandMsg: BTR5_COMMAND_GET_EQ_PRE : " + Integer.valueOf(command.payLoadMsg, 16));
                    final int preValue = Integer.valueOf(command.payLoadMsg, 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btr5Listener.onEqPreValue(preValue);
                            }
                        });
                    }
                    break;
                case 1049://eq enable
                    // Only a parsed value of exactly 1 counts as enabled.
                    final int eqEnable = Integer.valueOf(command.payLoadMsg, 16);
                    Log.i(TAG, "handleCommandMsg GAIA_COMMAND_GET_EQ_ENABLE: " + eqEnable);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            btr5Listener.onEqEnable(eqEnable == 1);
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setEqEnable(boolean isOn) {
        sendCommand(1032, new byte[]{(byte) (isOn ? 1 : 0)});
    }

    public void setEqPreset(int index) {
        byte[] payload = new byte[1];
        // Only the low eight bits of the index are sent.
        payload[0] = (byte) index;
        sendCommand(1059, payload);
    }

    public void setEqValue(int point, float value) {
        Log.i(TAG, "setEqValue: point >> " + point);
        // BTR3Utils turns the float into a hex string and then into bytes. Only the first two
        // bytes follow the band number, so command 1033 carries {point, bytes[0], bytes[1]}.
        String hexString = BTR3Utils.toHexString(value);
        Log.i(TAG, "setEqValue: " + hexString);
        byte[] bytes = BTR3Utils.toBytes(hexString);
        Log.i(TAG, "setEqValue: " + HexUtils.bytesToHexString(bytes));
        byte[] payload = new byte[3];
        payload[0] = (byte) point;
        payload[1] = bytes[0];
        payload[2] = bytes[1];
        sendCommand(1033, payload);
    }


    public void setEqValueGroup(float[] points) {
        // Element i of points is written to band i + 1 on a worker thread.
        cachedThreadPool.execute(new CustomEqGroupRunnable(points));
    }

    private void getEqGroup() {
        // Requests bands 1 to 5 with command 1050, waiting 100 ms before each. An interruption is
        // printed and the loop goes on, so all five requests are still sent.
        for (int i = 1; i <= 5; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            byte[] payload = new byte[1];
            payload[0] = (byte) i;
            sendCommand(1050, payload);
        }
    }

    @Override
    protected boolean checkListener() {
        return super.checkListener() && mHandler != null;
    }

    private class CustomEqGroupRunnable implements Runnable {
        private float[] mPoints;

        public CustomEqGroupRunnable(float[] points) {
            mPoints = points;
        }

        @Override
        public void run() {
            // Without a listener and a handler, nothing is sent at all.
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btr5Listener.onStartQuery();
                    }
                });
            } else {
                return;
            }
            for (int i = 0; i < mPoints.length; i++) {
                setEqValue(i + 1, mPoints[i]);
                try {
                    // The 100 ms pause follows each write, spacing consecutive band commands.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btr5Listener.onEndQuery();
                    }
                });
            }
        }
    }

    private float changeToFloat(String eqValueHexString) {
        // Anything other than exactly four hex digits yields 0.
        if (null == eqValueHexString || eqValueHexString.length() != 4) {
            return 0;
        }
        BigInteger bigInteger = new BigInteger(eqValueHexString, 16);
        int eqValue = Integer.valueOf(bigInteger.toString(10));
        // Values above 32768 are read as negative sixteen-bit numbers: hex FF88 is 65416, and
        // -(32768 - (65416 - 32768)) = -120. The value 32768 itself stays positive.
        if (eqValue > 32768) {
            eqValue = -(32768 - (eqValue - 32768));
        }
        // Raw units are sixtieths, rounded half-up to one decimal, so -120 gives -2.0 and 100
        // gives 1.666… then 1.7.
        float beforFloat = eqValue / 60.0F;
        BigDecimal bd = new BigDecimal(beforFloat);
        bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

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
                for (int command : queryArray) {
                    // Waits 100 ms before each command; an interruption ends the run without
                    // posting onEndQuery.
                    Thread.sleep(100);
                    sendCommand(command, new byte[0]);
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
    private Runnable queryEqValueGroup = new Runnable() {
        @Override
        public void run() {
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btr5Listener.onQueryEqGroupStart();
                    }
                });
            }
            // getEqGroup only sends the five requests, so onQueryEqGroupEnd is posted once they
            // are sent, not once their replies have arrived.
            getEqGroup();
            if (checkListener()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btr5Listener.onQueryEqGroupEnd();
                    }
                });
            }
        }
    };
}
