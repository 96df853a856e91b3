/*
 * Turns device reply strings into audio-setting callbacks and builds the commands that change
 * those settings. handleMessage splits each reply with getCommand, picks a case by the hex command
 * type and posts the decoded value to the listener on the handler's thread. Setters send one
 * command from the caller's thread, while the two query runnables run on the shared thread pool
 * and bracket their commands with start and end callbacks. The DAC filter value is cached in
 * mDacFilter, which is written both by device replies and by setDacFilterValue.
 */
package com.telrizo.controlmoduel.model.utws5Control.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.bean.Utws5Command;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5AudioListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;
import com.telrizo.controlmoduel.utils.LogUtil;

public class Utws5AudioModel extends Utws5BaseModel<Utws5AudioListener> {
    private static final String TAG = "Utws5AudioModel";
    private static final boolean DEBUG = true;
    private static final int[] queryArray = {};
    /**
     * Last known DAC filter, updated by a type-2 reply or by setDacFilterValue.
     */
    private int mDacFilter;
    public static final int MAX_VOLUME = 0x20;

    static {
        LogUtil.addLogKey(TAG, DEBUG);
    }

    public Utws5AudioModel(Utws5AudioListener listener, Handler handler, CommMSGController mController) {
        super(listener, handler, mController);
    }

    @Override
    public void handleMessage(String msg) {
        // Without both a listener and a handler there is nowhere to deliver results, so the reply
        // is dropped unparsed.
        if (!checkListener()) return;
        try {
            Utws5Command command = getCommand(msg);
            if (command == null) {
                return;
            }
            // The command type is two hex characters, so for example "1D" selects case 29 and "25"
            // selects case 37.
            int type = Integer.valueOf(command.commandType, 16);
            String payLoad = command.payLoadMsg;
            switch (type) {
                case 29:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_PROMPT_LANGUAGE : " + payLoad);
                    int language = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdatePromptLanguage(language));
                    break;
                case 37:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_AMBIENT_SOUND : " + payLoad);
                    int ambientSound = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdateAmbientSound(ambientSound));
                    break;
                case 4:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_FIRMWARE : " + payLoad);
                    // Payload "0102" gives major 1 and minor 2, reported as "1.2"; a payload
                    // shorter than four characters throws, and the catch below ends handling.
                    int major = Integer.valueOf(payLoad.substring(0, 2), 16);
                    int minor = Integer.valueOf(payLoad.substring(2, 4), 16);
                    String str = major + "." + minor;
                    mHandler.post(() -> mListener.onUpdateVersion(str));
                    break;
                case 11:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_DAC_BALANCE : " + payLoad);
                    // A leading "01" marks a left-side value, which is reported as negative so the
                    // listener receives one signed balance.
                    boolean isLeft = payLoad.startsWith("01");
                    payLoad = payLoad.substring(3);
                    int b = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdateBalance(isLeft ? -b : b));
                    break;
                case 2:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_DAC_FILTER : " + payLoad);
                    mDacFilter = Integer.valueOf(payLoad, 16);
                    // The posted lambda reads the field when it runs on the handler thread, so it
                    // reports whatever mDacFilter holds at that moment.
                    mHandler.post(() -> mListener.onUpdateDacFilter(mDacFilter));
                    break;
                case 13:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_DAC_VOLUME : " + payLoad);
                    int dacVolume = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdateDeviceVolume(dacVolume));
                    break;
                case 15:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_PROMPT_VOLUME : " + payLoad);
                    int promptVolume = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdatePromptVolume(promptVolume));
                    break;
                case 17:
                    LogUtil.i(TAG, "UTWS5_COMMAND_GET_CALL_VOLUME : " + payLoad);
                    int callVolume = Integer.valueOf(payLoad, 16);
                    mHandler.post(() -> mListener.onUpdateCallVolume(callVolume));
                    break;
            }
        } catch (Exception e) {
            // Any parse error, such as a non-hex payload, ends handling for that message; the
            // trace prints only when DEBUG is on.
            if (DEBUG) e.printStackTrace();
        }
    }

    /**
     * Runs on the pool: posts onStartQuery, sends each command in queryArray with an empty payload
     * after a 200 ms pause, then posts onEndQuery once sending is done, not when replies arrive.
     */
    private final Runnable queryState = () -> {
        if (checkListener()) mHandler.post(() -> mListener.onStartQuery());
        for (int cmd : queryArray) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendCommand(cmd, new byte[]{});
        }

        if (checkListener()) mHandler.post(() -> mListener.onEndQuery());
    };

    /**
     * Asks for the DAC filter with command 2; the reply comes back later through handleMessage
     * case 2, possibly after onEndQuery has already been posted.
     */
    private final Runnable queryFilter = () -> {
        if (checkListener()) mHandler.post(() -> mListener.onStartQuery());
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sendCommand(2, new byte[]{});

        if (checkListener()) mHandler.post(() -> mListener.onEndQuery());
    };

    @Override
    public void queryCommand() {
        // Runs off the caller's thread because queryState sleeps between commands.
        cachedThreadPool.execute(queryState);
    }

    public void queryFilter() {
        cachedThreadPool.execute(queryFilter);
    }

    public void setBalanceValue(int value) {
        // Zero sends command 10 with no payload; otherwise the payload is a side flag (0x01 for
        // negative, 0x02 for positive) plus the BTR3Utils.leftChannels entry at the value's
        // magnitude, so -3 sends 0x01 and leftChannels[3]. The magnitude is used as an array index
        // and must lie within that table.
        boolean isLeft = value < 0;
        if (value == 0) {
            sendCommand(10, new byte[]{});
        } else {
            sendCommand(10, new byte[]{isLeft ? (byte) 0x01 : (byte) 0x02,
                    BTR3Utils.leftChannels[isLeft ? -value : value]});
        }
    }

    /**
     * Each of these setters sends a single-byte payload from the caller's thread; the cast keeps
     * only the low 8 bits, so 256 would be sent as 0.
     */
    public void setDeviceVolume(int deviceVolume) {
        sendCommand(12, new byte[]{(byte) deviceVolume});
    }

    public void setAlertVolume(int pvoltage) {
        sendCommand(14, new byte[]{(byte) pvoltage});
    }

    public void setCallVolume(int callVolume) {
        sendCommand(16, new byte[]{(byte) callVolume});
    }

    public void setToneLanguage(int language) {
        sendCommand(28, new byte[]{(byte) language});
    }

    public void setDacFilterValue(int filter) {
        // Only updates the cached value; no command is sent to the device.
        mDacFilter = filter;
    }

    public void setAmbientSoundLevel(int level) {
        sendCommand(36, new byte[]{(byte) level});
    }

    public int getDacFilterValue() {
        return mDacFilter;
    }
}
