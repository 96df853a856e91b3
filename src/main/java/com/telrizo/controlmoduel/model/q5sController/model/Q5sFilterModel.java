/*
 * Reads and sets the device's filter as an index. A query sends command 0x00 on a pool thread, and
 * a 411 reply is parsed as decimal and passed to the listener minus one. setFilter sends the
 * chosen index with command 0x01. Unlike the audio model, this class does not range-check the
 * index before the callback.
 */
package com.telrizo.controlmoduel.model.q5sController.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sCommand;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sFilterListener;

public class Q5sFilterModel extends Q5sModel<Q5sFilterListener> {
    private static final String TAG = Q5sFilterModel.class.getSimpleName();

    private static final int[] queryArray = {0x00};

    public Q5sFilterModel(Q5sFilterListener q5sListener, CommMSGController controller, boolean isQ5sTc) {
        super(q5sListener, controller, isQ5sTc);
    }

    @Override
    public void queryCommand() {
        cachedThreadPool.execute(queryState);
    }

    private Runnable queryState = new Runnable() {
        @Override
        public void run() {
            try {
                for (int command : queryArray) {
                    sendCommand(command, new byte[0]);
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void handleCommandMsg(String msg) {
        try {
            Q5sCommand command = getCommand(msg);
            if (checkCommand(command)) {
                if (checkListener()) {
                    switch (command.commandType) {
                        case "411":
                            // Payload "01" yields index 0. A non-numeric payload throws and is
                            // caught below, so no callback runs.
                            int value = Integer.parseInt(command.payLoadMsg);
                            int filterIndex = value - 1;
                            if (!checkListener()) {
                                break;
                            }
                            q5sListener.onUpdateFilterIndex(filterIndex);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    public void setFilter(int index) {
        // The index is cast to a single byte, so only its low 8 bits are sent; 256 would go out as
        // 0.
        byte[] data = new byte[]{(byte) index};
        sendCommand(0x01, data);
    }

}
