/*
 * Decodes audio-setting notifications from the device and writes new settings back. onValueChanged
 * wraps the raw bytes in a BleCommandValue, picks the setting by command type, parses its hex
 * payload and passes the result to the listener. Each setter writes with function type 0xA1 and
 * the command type that the matching notification carries. queryCommand runs queryState on a pool
 * thread, which brackets its 0xA0 requests with onStartQuery and onEndQuery. mBalanceValue keeps
 * the last reported balance so setBalanceValue can tell when the balance changes side.
 */
package com.telrizo.controlmoduel.model.utwsControl.model;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.model.utwsControl.bean.BleCommandValue;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsAudioListener;

public class UtwsAudioModel extends UtwsBaseModel<UtwsAudioListener> {
    private static final String TAG = "UtwsAudioModel";
    private static final boolean DEBUG = false;
    /**
     * Raw balance encoding: raw values below BALANCE_MIN_R mean left, counted from BALANCE_MIN_L,
     * and values from BALANCE_MIN_R up mean right, counted from 16.
     */
    private static final int BALANCE_MIN_L = 0;
    private static final int BALANCE_MIN_R = 16;
    public static final int MAX_DEVICE_VOLUME = 26;
    public static final int MAX_ALERT_VOLUME = 26;
    public static final int MAX_CALL_VOLUME = 20;
    private static final int[] queryArray = new int[]{
    };
    /**
     * Signed balance last reported by the device, negative for left; setBalanceValue reads it, but
     * only 0x26 notifications assign it.
     */
    private int mBalanceValue = 0;

    public UtwsAudioModel(UtwsAudioListener mListener) {
        super(mListener);
    }

    @Override
    public void onValueChanged(byte[] value) {
        if (mListener == null) {
            return;
        }
        String hexValue = HexUtils.bytesToHexString(value);
        BleCommandValue bleCommandValue = new BleCommandValue(hexValue);
        int type = bleCommandValue.getCommandType();
        switch (type) {
            case 0x26:
                boolean isNegative;
                //  balance: values below 16 are left, 16 and above are right
                int balance = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (balance < BALANCE_MIN_R) {
                    isNegative = true;
                } else {
                    isNegative = false;
                }
                // Example: raw 0x05 gives -5, raw 0x13 (19) gives 19 - 16 = 3, and raw 0x10 gives
                // 0.
                int result = isNegative ? balance - BALANCE_MIN_L : balance - BALANCE_MIN_R;
                if (!isNegative) {
                    mBalanceValue = result;
                } else {
                    mBalanceValue = -result;
                }
                mListener.onUpdateBalance(mBalanceValue);
                break;

            case 0x27:
                //  device volume
                int deviceVolume = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (mListener != null) {
                    mListener.onUpdateDeviceVolume(deviceVolume);
                }
                break;

            case 0x28:
                //  call volume
                int callValue = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (mListener != null) {
                    mListener.onUpdateCallVolume(callValue);
                }
                break;
            case 0x29:
                //  alert volume
                int alertValue = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (mListener != null) {
                    mListener.onUpdateAlertVolume(alertValue);
                }
                break;

            case 0x2c:
                int languageType = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (mListener != null) {
                    mListener.onUpdateToneLanguage(languageType);
                }
                break;
            case 0x2d:
                int isFourEnable = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (mListener != null) {
                    // Only a payload of 1 reports true.
                    mListener.onUpdateFourClickEnable(isFourEnable == 1 ? true : false);
                }
                break;
        }
    }

    @Override
    public void queryCommand() {
        // Replies do not come back from this call; they arrive later through onValueChanged.
        cachedThreadPool.execute(queryState);
    }

    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                if (checkListener()) {
                    mListener.onStartQuery();
                }
                // One request per queryArray entry, 100 ms apart; onEndQuery fires after the last
                // write, not after the replies arrive.
                for (int commandType : queryArray) {
                    Thread.sleep(100);
                    sendCommand(0xA0, commandType);

                }
                if (checkListener()) {
                    mListener.onEndQuery();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps a signed balance to the raw encoding: -5 becomes 0 - (-5) = 5 and +3 becomes 16 + 3 =
     * 19.
     */
    public void setBalanceValue(int value) {
        int result;
        if (value < 0) {
            result = BALANCE_MIN_L - value;
        } else {
            result = BALANCE_MIN_R + value;
        }
        // Centre writes both side bases, 0x00 then 0x10, instead of the single write below.
        if (value == 0) {
            sendCommand(0xA1, 0x26, (byte) 0x00);
            sendCommand(0xA1, 0x26, (byte) 0x10);
            return;
        }
        //  reset the opposite side first when the balance switches sides
        if ((mBalanceValue > 0 && value < 0)) {
            sendCommand(0xA1, 0x26, (byte) 0x10);
        } else if (mBalanceValue < 0 && value > 0) {
            sendCommand(0xA1, 0x26, (byte) 0x00);
        }
        sendCommand(0xA1, 0x26, (byte) result);
    }

    /**
     * Volume setters send a plain byte cast; nothing here checks the value against the MAX_*
     * constants.
     */
    public void setDeviceVolume(int value) {
        sendCommand(0xA1, 0x27, (byte) value);
    }

    public void setAlertVolume(int value) {
        sendCommand(0xA1, 0x29, (byte) value);
    }

    public void setCallVolume(int value) {
        sendCommand(0xA1, 0x28, (byte) value);
    }

    public void setToneLanguage(int value) {
        sendCommand(0xA1, 0x2c, (byte) value);
    }

    public void setFourClickEnable(boolean value) {
        sendCommand(0xA1, 0x2d, (byte) (value ? 1 : 0));
    }


}
