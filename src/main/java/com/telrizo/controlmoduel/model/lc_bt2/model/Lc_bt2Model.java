/*
 * Base for the lc_bt2 page models. It holds the listener and controller and sends every command
 * through one synchronized method with a fixed message id. It also parses hex reply strings into a
 * command type and payload. Subclasses pick their reads in queryCommand and read replies in
 * handleCommandMsg. Each instance owns its own cached thread pool.
 */
package com.telrizo.controlmoduel.model.lc_bt2.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.lc_bt2.bean.Lc_bt2Command;
import com.telrizo.controlmoduel.model.lc_bt2.listener.Lc_bt2Listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Lc_bt2Model<T extends Lc_bt2Listener> {
    private static final String TAG = Lc_bt2Model.class.getSimpleName();
    protected CommMSGController controller;
    protected T lc_bt2Listener;
    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public Lc_bt2Model(T lc_bt2Listener, CommMSGController controller) {
        this.lc_bt2Listener = lc_bt2Listener;
        this.controller = controller;
    }

    /**
     * 主要 指令发送控件
     */
    public synchronized void sendCommand(int msg, byte[] playLoadMsg) {
        // Synchronized on the model, so sends on one model from the pool thread and the UI thread
        // never interleave.
        controller.sendInBoxMessage(327681, msg, -1, playLoadMsg);
    }


    /**
     * 回复以FF开头，从下标11开始的指令部分以A8开头，否则返回null.
     */
    Lc_bt2Command getCommand(String reply) throws Exception {
        Lc_bt2Command command = null;
        // FF
        if (reply.startsWith("FF")) {
            if (reply.length() <= 11) {
                return null;
            }

            // Example: command part A8412011F yields type 412 and payload 1F, with characters 5
            // and 6 skipped. Replies not starting with FF return null, and a command part shorter
            // than 7 characters throws.
            String realCommand = reply.substring(11, reply.length());

            if(!realCommand.startsWith("A8")){
                return null;
            }

            // A8 开头
            command = new Lc_bt2Command();
            command.commandType = realCommand.substring(2, 5);
            command.payLoadMsg = realCommand.substring(7, realCommand.length());
        }

        return command;
    }


    /**
     * True only when the command and both its fields are non-null.
     */
    boolean checkCommand(Lc_bt2Command command) {
        return command != null && command.commandType != null && command.payLoadMsg != null;
    }

    boolean checkListener() {
        return lc_bt2Listener != null;
    }

    public abstract void queryCommand();

    public abstract void handleCommandMsg(String reply);

}
