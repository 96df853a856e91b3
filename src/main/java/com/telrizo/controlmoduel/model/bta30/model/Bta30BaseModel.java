/*
 * Shared plumbing for the BTA30 models. It builds outgoing frames and passes them to the
 * listener's onWriteData. It splits incoming hex text into a command type and a payload. It also
 * owns the thread pool and handler that subclasses use to run queries off the caller's thread and
 * post results back. Subclasses supply queryCommand and handleMessage.
 */
package com.telrizo.controlmoduel.model.bta30.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.bta30.bean.Bta30Command;
import com.telrizo.controlmoduel.model.bta30.listener.Bta30BaseListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class Bta30BaseModel<L extends Bta30BaseListener> {

    protected ExecutorService cachedThreadPool;

    protected Handler mHandler;

    protected L mListener;

    /**
     * Synchronized so frames from the query thread and from UI setters go out one at a time; a
     * build error is printed and nothing is sent.
     */
    protected synchronized void sendCommand(int command, byte[] msg) {
        try {
            byte[] bytes = buildBytes(command, msg);
            if (mListener != null) {
                mListener.onWriteData(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: command 1097 with payload {2, 4} gives six bytes: header 10 in bytes 0–1, 1097 in
     * bytes 2–3, then 2 and 4. A payload longer than 254 bytes throws.
     */
    public static byte[] buildBytes(int command, byte[] payload) throws Exception {
        int header = 10;
        if (payload.length > 0xFE) {
            throw new Exception(" is too long");
        }
        // 2-byte header, 2-byte command, then the payload
        byte[] result = new byte[4 + payload.length];
        BTR3Utils.copyIntIntoByteArray(header, result, 0, 2, false);
        BTR3Utils.copyIntIntoByteArray(command, result, 2, 2, false);
        System.arraycopy(payload, 0, result, 4, payload.length);
        return result;
    }


    /**
     * Works on hex text. It drops the first five characters, so the type is characters 5–7 of the
     * original: the low three hex digits of a four-digit command field, where 0448 gives 448, read
     * later as 1096. The payload starts at character 10. Text of 11 characters or fewer yields
     * null.
     */
    Bta30Command getCommand(String msg) throws Exception {
        if (!msg.startsWith("")) {
            return null;
        }
        if (msg.length() <= 11) {
            return null;
        }
        msg = msg.substring(5, msg.length());
        Bta30Command command = new Bta30Command();
        command.commandType = msg.substring(0, 3);
        command.payLoadMsg = msg.substring(5, msg.length());
        return command;
    }

    boolean checkCommand(Bta30Command command) {
        return command != null && command.commandType != null && command.payLoadMsg != null;
    }

    /**
     * Both are needed before any result can be posted back to the listener.
     */
    protected boolean checkListener() {
        return mListener != null && mHandler != null;
    }

    public Bta30BaseModel(L listener, Handler handler) {
        cachedThreadPool = Executors.newCachedThreadPool();
        this.mListener = listener;
        this.mHandler = handler;
    }

    public abstract void queryCommand();

    public abstract void handleMessage(byte[] message);

}
