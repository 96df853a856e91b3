/*
 * Sends audio settings to the device and turns its replies into UI updates. Setters scale a 0–1
 * fraction or a signed progress into a byte payload and call sendCommand. handleCommandMsg parses
 * the hex command type and payload of each reply on the calling thread, then posts the listener
 * callbacks through mHandler. queryCommand runs queryState on the shared thread pool, which
 * brackets its sends with onStartQuery and onEndQuery.
 */
package com.telrizo.controlmoduel.model.lcbt1.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;
import com.telrizo.controlmoduel.model.lcbt1.listener.Lcbt1AudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

public class Lcbt1AudioModel extends Btr5Model<Lcbt1AudioListener> {
    private static final String TAG =Lcbt1AudioModel.class.getSimpleName();
    /**
     * Empty, so queryState sends no commands and the listener only receives onStartQuery followed
     * by onEndQuery.
     */
    private static final int[] queryArray = {};
    private Handler mHandler;
    /**
     * Full-scale raw values: a slider fraction is multiplied by these when sending, and a raw
     * reply is divided by them when received, e.g. tone 15 becomes 15 / 30 = 0.5.
     */
    public static final float MAX_DEVICE_VOL = 31f;
    public static final float MAX_TONE_VOL = 30f;
    public static final float MAX_HP_VOL = 30f;
    /**
     * The handler must be non-null for any listener callback to fire, because the overridden
     * checkListener also requires it.
     */
    public Lcbt1AudioModel(Handler mHandler, Lcbt1AudioListener btr3Listener, CommMSGController controller) {
        this(btr3Listener, controller);
        this.mHandler = mHandler;
    }

    private Lcbt1AudioModel(Lcbt1AudioListener btr3Listener, CommMSGController controller) {
        super(btr3Listener, controller);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    @Override
    public void handleCommandMsg(String notification) {
        try {
            Btr5Command btr5Command = getCommand(notification);
            // Command types arrive as hex strings, so case 1055 matches hex 41F; unknown types
            // fall through the switch with no effect.
            switch (Integer.valueOf(btr5Command.commandType, 16)) {
                case 1055://tone控制
                    final int toneVol = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btr5Listener.onUpdateToneVolSliderProgress(toneVol / MAX_TONE_VOL);
                                btr5Listener.onUpdateToneVolText(String.valueOf(toneVol));
                            }
                        });
                    }
                    break;
                case 1083://hp vol
                    final int hpVol = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btr5Listener.onUpdateHpVolSliderProgress(hpVol / MAX_HP_VOL);
                                btr5Listener.onUpdateHpVolText(String.valueOf(hpVol));
                            }
                        });
                    }
                    break;
                case 1042: //dac gain
                    final int dacGain = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // DAC gain is scaled by 31, not 30, so a raw 31 gives full
                                // progress 1.0.
                                btr5Listener.onUpdateDacGainSliderProgress(dacGain / MAX_DEVICE_VOL);
                                btr5Listener.onUpdateDacGainText(String.valueOf(dacGain));
                            }
                        });
                    }
                    break;
                case 1043://dac balance
                    // A payload beginning with "01" marks the left side, and any other prefix
                    // counts as right; the magnitude is read as hex from index 3 on, and left
                    // values are negated, so left 5 is reported as -5.
                    final boolean isLeft = btr5Command.payLoadMsg.startsWith("01");
                    final int channelValue = Integer.valueOf(btr5Command.payLoadMsg.substring(3), 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btr5Listener.onUpdateDacBalance(isLeft ? -channelValue : channelValue);
                            }
                        });
                    }
                    break;
                case 1041://dac filter
                    final int dacFilter = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if (checkListener()) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                btr5Listener.onUpdateDacFilter(dacFilter);
                            }
                        });
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions, including malformed hex or a short payload, are only printed; no
            // callback is posted for that reply.
            e.printStackTrace();
        }
    }

    public void setDacGain(float gain){
        // The fraction is scaled, truncated toward zero and narrowed to one byte, e.g. 0.5 * 31 =
        // 15.5 gives 15.
        byte[] payload = {(byte) (int) (gain * MAX_DEVICE_VOL)};
        sendCommand(1026, payload);
    }

    public void setToneVolGain(float gain) {
        byte[] payload = {(byte) (int) (gain *MAX_TONE_VOL)};
        sendCommand(1030, payload);
    }

    public void setCallVol(float gain){
        // Call volume reuses the tone scale of 30 but is sent as command 1067.
        byte[] payload = {(byte) (int) (gain * MAX_TONE_VOL)};
        sendCommand(1067, payload);
    }

    public void setChannelBalance(int progress) {
        boolean isLeft = progress < 0;
        // Zero is sent as command 6 with no payload. Otherwise the payload is a side byte (1 left,
        // 2 right) and a level taken from BTR3Utils.leftChannels at the absolute progress, so -3
        // sends {1, leftChannels[3]}; the absolute progress must be a valid index into that table.
        if (progress == 0) {
            sendCommand(6, new byte[]{});
        } else {
            byte[] payload = new byte[2];
            payload[0] = (byte) (isLeft ? 1 : 2);
            payload[1] = BTR3Utils.leftChannels[isLeft ? -progress : progress];
            sendCommand(6, payload);
        }
    }

    public String getChannelBalanceTextByProgress(int progress) {
        // Returns the magnitude only and drops the side, so both -4 and 4 give "4".
        if (progress == 0) return "0";
        return progress > 0 ? progress + "" : -progress + "";
    }

    public void setDacFilter(int filterType) {
        // Only the low eight bits of the filter index are sent.
        sendCommand(1025, new byte[]{(byte) filterType});
    }

    @Override
    protected boolean checkListener() {
        // Every callback is posted through mHandler, so a missing handler counts as no listener.
        return super.checkListener() && mHandler != null;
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
                    // Each command waits 200 ms first; an interruption ends the run, so onEndQuery
                    // is not posted.
                    Thread.sleep(200);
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

}
