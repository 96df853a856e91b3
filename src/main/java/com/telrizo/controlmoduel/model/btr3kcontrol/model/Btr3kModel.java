/*
 * Base for device models. It holds the listener to report to and the controller that sends
 * messages. sendCommand wraps a command type and payload into an in-box message, and getCommand
 * pulls the command type and payload out of a reply string.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr3kcontrol.bean.Btr3kCommand;
import com.telrizo.controlmoduel.model.btr3kcontrol.listener.Btr3kListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Btr3kModel<T extends Btr3kListener> {

    private static final String TAG = "Btr3kModel";
    /**
     * Each model instance creates its own cached pool; Btr3kAudioModel runs its query batch on it.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    protected T btr3kListener;
    protected CommMSGController controller;

    public abstract void queryCommand();

    public abstract void handleCommandMsg(String msg);

    public Btr3kModel(T btr3kListener, CommMSGController controller) {
        this.btr3kListener = btr3kListener;
        this.controller = controller;
    }

    /**
     * Synchronized on the model, so sends from the query thread and the UI thread go through one
     * at a time per model. The other three message fields are the same for every command.
     */
    public synchronized void sendCommand(int commandType, byte[] data) {
        controller.sendInBoxMessage(0x00050001, commandType, 0xFFFFFFFF, data);
    }

    /**
     * 解析以 "FF" 开头、第11位之后以 "A8" 开头的消息，不符合时返回 null
     */
    Btr3kCommand getCommand(String msg) throws Exception {
        if (!msg.startsWith("FF")) {
            return null;
        }
        if (msg.length() <= 11) {
            return null;
        }
        String temp = msg.substring(11, msg.length());
        if (!temp.startsWith("A8")) {
            return null;
        }
        Btr3kCommand command = new Btr3kCommand();
        // In the text after offset 11, characters 2 to 4 are the command type and the payload
        // starts at index 7. For example, "A8412" followed by any two characters and then "1A"
        // gives type "412" and payload "1A".
        command.commandType = temp.substring(2, 5);
        command.payLoadMsg = temp.substring(7, temp.length());
        return command;
    }

    boolean checkCommand(Btr3kCommand command) {
        return command != null && command.commandType != null && command.payLoadMsg != null;
    }

    boolean checkListener() {
        return btr3kListener != null;
    }
}
