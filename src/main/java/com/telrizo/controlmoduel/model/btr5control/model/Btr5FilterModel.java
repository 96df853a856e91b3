/*
 * Reads and sets the device's filter. queryCommand sends the current-filter request, and
 * handleCommandMsg parses a reply of that same type as hex and passes the value to
 * Btr5FilterListener. setFilter sends a new choice.
 */
package com.telrizo.controlmoduel.model.btr5control.model;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5FilterListener;

public class Btr5FilterModel extends Btr5Model<Btr5FilterListener> {
    private static final String TAG = Btr5FilterModel.class.getSimpleName();
    private static final int BTR3_COMMAND_TYPE_GET_CURRENT_FILTER = 0x0411;

    public Btr5FilterModel(Btr5FilterListener btr5Listener,CommMSGController controller) {
        super(btr5Listener, controller);
    }

    @Override
    public void queryCommand() {
        sendCommand(0x0411,new byte[]{});
    }

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Btr5Command btr5Command = getCommand(msg);
            Log.i(TAG, "handleCommandMsg: "+btr5Command);
            int btr5Paramenter = Integer.valueOf(btr5Command.commandType, 16);
            switch (btr5Paramenter) {
                case BTR3_COMMAND_TYPE_GET_CURRENT_FILTER:
                    // The payload is hex, so "0A" reports 10. Any parse failure is caught below
                    // and printed.
                    int fliterValue = Integer.valueOf(btr5Command.payLoadMsg, 16);
                    if(null != btr5Listener){
                        btr5Listener.onUpdateFilterSelection(fliterValue);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilter(int type){
        // The type is sent as one byte, so values above 255 wrap; 256 sends 0.
        sendCommand(0x0401,new byte[]{(byte)type});
    }

}
