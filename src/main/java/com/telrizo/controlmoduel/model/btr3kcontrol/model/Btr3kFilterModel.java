/*
 * Reads and sets the device's filter selection. queryCommand sends the 0x0411 query,
 * handleCommandMsg turns a 0x0411 reply's hex payload into an index for the listener, and
 * setFilter writes an index with command 0x0401.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.model;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3kcontrol.bean.Btr3kCommand;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kFilterListener;

public class Btr3kFilterModel extends Btr3kModel<Btr3kFilterListener> {

    private static final String TAG = "Btr3kFilterModel";

    public Btr3kFilterModel(Btr3kFilterListener btr3kFilterListener, CommMSGController controller) {
        super(btr3kFilterListener, controller);
    }

    @Override
    public void queryCommand() {
        sendCommand(0x0411, new byte[0]);
    }

    @Override
    public void handleCommandMsg(String msg) {
        // Parse and format errors, including a null command, are caught and printed, so the
        // message is dropped.
        try {
            Btr3kCommand command = getCommand(msg);
            Log.i(TAG, "handleCommandMsg: " + command);
            switch (Integer.valueOf(command.commandType, 16)) {
                // 滤波器选择
                case 0x0411:
                    if (btr3kListener != null) {
                        // The payload is hex, so "0A" selects index 10.
                        btr3kListener.onUpdateFilterSelection(Integer.valueOf(command.payLoadMsg,16));
                    }
                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilter(int index) {
        // The index is cast to a byte, so only its low 8 bits are sent.
        sendCommand(0x0401, new byte[]{(byte) index});
    }
}
