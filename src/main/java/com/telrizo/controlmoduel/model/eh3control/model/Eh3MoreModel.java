package com.telrizo.controlmoduel.model.eh3control.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;

/**
 * Settings page model. It queries nothing; restore and rename are sent through sendCommand.
 */
public class Eh3MoreModel extends Eh3Model<Eh3Listener> {

    public Eh3MoreModel(Eh3Listener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
    }

    @Override
    public void handleCommandMsg(String msg) {
    }
}
