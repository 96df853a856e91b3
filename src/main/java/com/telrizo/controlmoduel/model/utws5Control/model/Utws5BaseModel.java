/*
 * Shared plumbing for the device models: each holds a listener, the Handler used to post
 * callbacks, the controller that writes commands, and its own cached thread pool for background
 * query sequences. Subclasses split replies with getCommand inside handleMessage and send requests
 * through sendCommand, which is synchronized so writes from pool threads and caller threads do not
 * interleave.
 */
package com.telrizo.controlmoduel.model.utws5Control.model;

import android.os.Handler;

import com.telrizo.controlmoduel.bluetooth.controller.CommMSGController;
import com.telrizo.controlmoduel.model.utws5Control.bean.Utws5Command;
import com.telrizo.controlmoduel.model.utws5Control.listener.Utws5BaseListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Utws5BaseModel<L extends Utws5BaseListener>{
    protected L mListener;
    protected Handler mHandler;
    protected CommMSGController mController;
    protected ExecutorService cachedThreadPool;

    public Utws5BaseModel(L mListener, Handler mHandler, CommMSGController mController) {
        this.mListener = mListener;
        this.mHandler = mHandler;
        this.mController = mController;
        cachedThreadPool = Executors.newCachedThreadPool();
    }

    public abstract void handleMessage(String msg);
    public abstract void queryCommand();


    protected synchronized void sendCommand(int command, byte[] payload) {
        try {
            // Send failures are printed and swallowed, so callers get no signal that a command did
            // not go out.
            mController.sendInBoxMessage(327681, command,
                    -1, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Messages start with "FF" and carry a 14-character header before the command type.
    Utws5Command getCommand(String msg) throws Exception {
        if (!msg.startsWith("FF")) {
            return null;
        }
        // At least one character must follow the header; for example "FF" plus 12 header
        // characters and then "0D10" yields type "0D" and payload "10". A single trailing
        // character makes the two-character substring throw to the caller.
        if (msg.length() <= 14) {
            return null;
        }
        msg = msg.substring(14);
        Utws5Command cmd = new Utws5Command();
        cmd.commandType = msg.substring(0, 2);
        cmd.payLoadMsg = msg.substring(2);
        return cmd;
    }

    protected boolean checkListener() {
        // Callbacks are posted through mHandler, so both fields must be set before anything is
        // delivered.
        return mListener != null && mHandler != null;
    }
}
