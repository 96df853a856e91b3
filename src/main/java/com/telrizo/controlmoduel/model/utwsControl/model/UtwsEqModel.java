/*
 * Handles the EQ setting, command type 0x23. Notifications of that type are parsed from hex and
 * passed to onEqValueChanged. setDeviceValue writes a new value with function type 0xA1, and
 * queryCommand sends one 0xA0 request for it on a pool thread.
 */
package com.telrizo.controlmoduel.model.utwsControl.model;

import android.util.Log;

import com.telrizo.controlmoduel.model.utwsControl.HexUtils;
import com.telrizo.controlmoduel.model.utwsControl.bean.BleCommandValue;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsEqListener;

public class UtwsEqModel extends UtwsBaseModel<UtwsEqListener> {
    private static final String TAG = UtwsEqModel.class.getSimpleName();
    private static final boolean DEBUG = true;

    public UtwsEqModel(UtwsEqListener mListener) {
        super(mListener);
    }

    @Override
    public void onValueChanged(byte[] value) {
        if (!checkListener()) {
            return;
        }
        String hexValue = HexUtils.bytesToHexString(value);
        int eqValue;
        BleCommandValue bleCommandValue = new BleCommandValue(hexValue);
        switch (bleCommandValue.getCommandType()) {
            case 0x23:
                eqValue = Integer.valueOf(bleCommandValue.getCommandValue(), 16);
                if (checkListener()) {
                    mListener.onEqValueChanged(eqValue);
                }
                break;
        }
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }


    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            if (checkListener()) {
                mListener.onStartQuery();
            }
            // An interrupt here only cuts the delay short; the request and onEndQuery still
            // follow.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            sendCommand(0xA0, 0x23);

            // Fires right after the request is written, before the reply reaches onValueChanged.
            if (checkListener()) {
                mListener.onEndQuery();
            }
        }
    };

    public void setDeviceValue(int value) {
        Log.i(TAG, "setDeviceValue: " + value);
        // The cast keeps only the low 8 bits, so values outside the byte range wrap.
        sendCommand(0xA1, 0x23, (byte) value);

    }

}
