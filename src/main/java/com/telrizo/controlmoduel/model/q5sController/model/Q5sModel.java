/*
 * Base class for the Q5s models. It holds the listener, the controller and a flag, sends each
 * command through the controller, and parses reply strings into a type and payload for each
 * subclass's handleCommandMsg. Subclasses run their queries on the per-instance thread pool and
 * check the parsed command and the listener before calling back.
 */
package com.telrizo.controlmoduel.model.q5sController.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.q5sController.bean.Q5sCommand;
import com.telrizo.controlmoduel.model.q5sController.listener.Q5sListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Q5sModel<T extends Q5sListener> {
    private static final String TAG = Q5sModel.class.getSimpleName();
    protected CommMSGController controller;
    protected T q5sListener;
    protected boolean isQ5sTc;


    /**
     * One pool per model instance, so the sleeps between query commands stay off the caller's
     * thread.
     */
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public Q5sModel(T q5sListener, CommMSGController controller, boolean isQ5sTc) {
        this.q5sListener = q5sListener;
        this.controller = controller;
        this.isQ5sTc = isQ5sTc;
    }

    public abstract void queryCommand();

    /**
     * Synchronized so that query threads and UI calls hand messages to the controller one at a
     * time.
     */
    public synchronized void sendCommand(int command, byte[] data) {
        controller.sendInBoxMessage(327681, command, -1, data);
    }

    public abstract void handleCommandMsg(String msg);

    /**
     * Expects text that starts with FF and is longer than 11 characters; the first 11 are skipped,
     * and the rest must start with A8. The type is the three characters after A8, and the payload
     * starts two characters later, so "A8411" plus two characters plus "03" gives type 411 and
     * payload 03. A remainder shorter than 7 characters throws, which the callers catch.
     */
    Q5sCommand getCommand(String msg) throws Exception {
        if (!msg.startsWith("FF")) {
            return null;
        }
        if (msg.length() <= 11) {
            return null;
        }
        msg = msg.substring(11, msg.length());
        if (!msg.startsWith("A8")) {
            return null;
        }
        Q5sCommand command = new Q5sCommand();
        command.commandType = msg.substring(2, 5);
        command.payLoadMsg = msg.substring(7, msg.length());
        return command;
    }

    boolean checkCommand(Q5sCommand command) {
        return command != null && command.commandType != null && command.payLoadMsg != null;
    }

    boolean checkListener() {
        return q5sListener != null;
    }

}
