/*
 * Turns BTA30 hex-string replies into Bta30Command objects and sends byte commands out through the
 * shared controller. getCommand splits a frame into a command type and payload, and checkCommand
 * and checkListener guard later use. Subclasses define handleCommandMsg and queryCommand.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsBaseListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Bta30Model<L extends UtwsBaseListener> {

    protected L mListener;
    protected CommMSGController controller;

    ExecutorService cachedThreadPool = Executors.newCachedThreadPool();


    public Bta30Model(L listener,  CommMSGController controller){
        this.mListener = listener;
        this.controller = controller;
    }

    /**
     * Synchronized, so calls on one instance go out one at a time.
     */
    protected synchronized void sendCommand(int port, byte[] cmd) {
        // 327681 为 BTA30 的消息类型
        controller.sendInBoxMessage(327681, port, -1, cmd);
    }

    public abstract void handleCommandMsg(String msg);

    Bta30Command getCommand(String allData) throws Exception {
        if (!allData.startsWith("FF")){ //前两个字符不等于 FF 认为不是蓝牙传回的数据
            return null;
        }
        if (allData.length() <= 11){ // 判断长度
            return null;
        }
        // Drops the first 11 characters, the "FF" header included, so the "A8" marker must start
        // at index 11.
        allData = allData.substring(11, allData.length());

        if (!allData.startsWith("A8")){ //前两个字符不等于 A8 认为不是有效命令
            return null;
        }
        Bta30Command com  = new Bta30Command();
        // For "A8" + "0B1" + "xx" + "1234", commandType is "0B1" and payLoadMsg is "1234";
        // characters 5 and 6 are skipped.
        com.commandType =allData.substring(2,5);
        com.payLoadMsg = allData.substring(7, allData.length());
        return com;
    }

    /**
     * False for null input, so getCommand's null result can be passed straight in.
     */
    boolean checkCommand(Bta30Command data){
        return data != null && data.commandType != null && data.payLoadMsg != null;
    }

    boolean checkListener(){
        return mListener != null;
    }
    public abstract void queryCommand();

}
