/*
 * Sends one-shot device commands with empty payloads: 1028 to restore and 1061 to power off.
 * Replies are ignored and no query is performed, since both handlers are empty.
 */
package com.telrizo.controlmoduel.model.lcbt1.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;
import com.telrizo.controlmoduel.model.btr5control.model.Btr5Model;

public class Lcbt1SettingModel extends Btr5Model {
    public Lcbt1SettingModel(Btr5Listener mListener, CommMSGController mController) {
        super(mListener, mController);
    }

    public void restore() {
        sendCommand(1028, new byte[0]);
    }

    public void deviceOff() {
        sendCommand(1061, new byte[0]);
    }

    @Override
    public void handleCommandMsg(String notification) {

    }

    @Override
    public void queryCommand() {

    }


}
