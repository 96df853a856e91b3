package com.telrizo.controlmoduel.model.btr5control.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5MoreListener;

/**
 * Settings page model. It queries nothing; restore, power off, rename and the remaining setting commands are sent
 * through sendCommand when the user confirms them.
 */
public class Btr5MoreModel extends Btr5Model<Btr5MoreListener> {

    public Btr5MoreModel(Btr5MoreListener listener, CommMSGController controller) {
        super(listener, controller);
    }

    @Override
    public void queryCommand() {
    }

    @Override
    public void handleCommandMsg(String msg) {
    }
}
