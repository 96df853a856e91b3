/*
 * Reads and sets the device's filter: queryCommand sends read 1041, a reply of that type is parsed
 * from hex into a filter index for the listener, and setFilter sends an index as one byte with
 * command 1025.
 */
package com.telrizo.controlmoduel.model.lc_bt2.model;

import android.util.Log;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.lc_bt2.bean.Lc_bt2Command;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2FilterListener;

public class Lc_bt2FilterModel extends Lc_bt2Model<Lc_bt2FilterListener> {

    private static final String TAG = Lc_bt2FilterModel.class.getSimpleName();

    public Lc_bt2FilterModel(Lc_bt2FilterListener lc_bt2Listener, CommMSGController controller) {
        super(lc_bt2Listener, controller);
    }

    @Override
    public void queryCommand() {
        // Sent directly on the caller's thread, with no start or end query callbacks.
        sendCommand(1041, new byte[0]);
    }

    @Override
    public void handleCommandMsg(String reply) {
        try {
            Lc_bt2Command command = getCommand(reply);
            Log.i(TAG, "handleCommandMsg: " + command);
            String payLoadMsg = command.payLoadMsg;
            int currentType = Integer.valueOf(command.commandType, 16);
            switch (currentType) {
                case 1041:
                    if (lc_bt2Listener != null) {
                        // Payload 03 gives filter 3; a null command or a non-hex payload is caught
                        // below and only printed.
                        int currentFilter = Integer.valueOf(payLoadMsg, 16);
                        lc_bt2Listener.onUpdateFilterSelection(currentFilter);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFilter(int filter) {
        // The cast keeps only the low 8 bits, so 256 is sent as 0.
        byte[] bytes = {(byte) filter};
        sendCommand(1025, bytes);
    }
}
