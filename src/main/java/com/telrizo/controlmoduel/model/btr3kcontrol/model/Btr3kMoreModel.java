package com.telrizo.controlmoduel.model.btr3kcontrol.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kMoreListener;

/**
 * Settings page model. It queries nothing; restore, power off, clear pairing and rename are sent
 * through sendCommand when the user confirms them.
 */
public class Btr3kMoreModel extends Btr3kModel<Btr3kMoreListener> {

    public Btr3kMoreModel(Btr3kMoreListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
    }

    @Override
    public void handleCommandMsg(String msg) {
    }
}
