package com.telrizo.controlmoduel.model.eh3control.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.eh3control.bean.Eh3Command;
import com.telrizo.controlmoduel.model.eh3control.listener.Eh3Listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the EH3 models. Commands go to the controller as V_TO_C_SEND_COMMAND (327681) with the
 * command code in arg1; Eh3CommandBuilder frames them.
 */
public abstract class Eh3Model<T extends Eh3Listener> {
    protected final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    protected final T eh3Listener;
    protected final CommMSGController controller;

    public Eh3Model(T eh3Listener, CommMSGController controller) {
        this.eh3Listener = eh3Listener;
        this.controller = controller;
    }

    public abstract void queryCommand();

    public abstract void handleCommandMsg(String msg);

    public synchronized void sendCommand(int command, byte[] data) {
        controller.sendInBoxMessage(327681, command, -1, data);
    }

    /**
     * Replies start with "FF"; from index 11 comes "A8", the three-character type and, after two
     * more characters, the payload. Anything else gives null.
     */
    protected Eh3Command getCommand(String msg) {
        if (msg == null || !msg.startsWith("FF") || msg.length() <= 11) return null;
        String body = msg.substring(11);
        if (!body.startsWith("A8") || body.length() < 7) return null;
        Eh3Command command = new Eh3Command();
        command.commandType = body.substring(2, 5);
        command.payLoadMsg = body.substring(7);
        return command;
    }
}
