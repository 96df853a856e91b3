/*
 * Common base for the BTR5 models. It holds the listener and controller given at construction, a
 * thread pool per instance for background work, and sendCommand for outgoing commands. Subclasses
 * implement queryCommand and handleCommandMsg and use getCommand to split a raw reply into its
 * type and payload.
 */
package com.telrizo.controlmoduel.model.btr5control.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.btr5control.bean.Btr5Command;
import com.telrizo.controlmoduel.model.btr5control.listener.Btr5Listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Btr5Model<T extends Btr5Listener> {
    private static final String TAG = Btr5Model.class.getSimpleName();
    protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    protected CommMSGController controller;
    protected T btr5Listener;

    public Btr5Model(T btr5Listener, CommMSGController controller) {
        this.btr5Listener = btr5Listener;
        this.controller = controller;
    }

    /**
     * Synchronized, so commands from the pool thread and the main thread reach the controller one
     * at a time. With no controller, the command is dropped.
     */
    public synchronized void sendCommand(int command,byte[] value){
        if(null != controller){
            controller.sendInBoxMessage(0x50001,command,-1,value);
        }
    }

    public abstract void queryCommand();

    /**
     * handle the BT message from the BT Channel
     */
    public abstract void handleCommandMsg(String result);

    /**
     * 提取命令的各个值
     */
    protected Btr5Command getCommand(String result) throws Exception{
        // The reply must start with "FF" and be longer than 11 characters. The part from index 11
        // gives the type at characters 2 to 4 and the payload from character 7; a part shorter
        // than 7 characters throws, which callers catch.
        if (!result.startsWith("FF")) return null;
        if (result.length() <= 11) {
            return null;
        }
        String msg = result.substring(11, result.length());
        if (!msg.startsWith("")) return null;
        Btr5Command btr3Command = new Btr5Command();
        btr3Command.commandType = msg.substring(2, 5);
        btr3Command.payLoadMsg = msg.substring(7, msg.length());
        return btr3Command;
    }

    /**
     * 检测命令的每个值是否符合开发者规范
     */
    protected boolean checkCommand(Btr5Command command){
        // True only when the command and both of its fields are non-null.
        return null != command
                && null != command.commandType
                && null != command.payLoadMsg;
    }

    protected boolean checkListener(){
        return null != btr5Listener;
    }
}
