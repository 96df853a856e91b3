/*
 * Shared base for the K9 models: it holds the listener, the UI handler and a cached thread pool
 * per model, frames outgoing commands and hands them to the listener's onWriteData, and splits
 * incoming hex replies into a K9Command for the subclasses' handleMessage. Subclasses supply the
 * command codes, the query order and the decoding of payloads.
 */
package com.telrizo.controlmoduel.model.k9.model;

import android.os.Handler;

import com.telrizo.controlmoduel.model.k9.bean.K9Command;
import com.telrizo.controlmoduel.model.k9.listener.K9BaseListener;
import com.telrizo.controlmoduel.utils.BTR3Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract public class K9BaseModel<L extends K9BaseListener> {
    //接口可用参数
    //==========INPUT==========
    public static final int INPUT_UAC = 0x1;
    public static final int INPUT_COAX = 0x2;
    public static final int INPUT_OPT = 0x3;
    /**
     * Compared against a model's stored input source to switch volume to the line scale.
     */
    public static final int INPUT_LINE = 0x4;
    public static final int INPUT_BT = 0x5;
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputSource {
    }

    /**
     * Replaced in every case by the constructor's deviceType.
     */
    protected int mDeviceType = 12;

    protected ExecutorService cachedThreadPool;
    protected L mListener;
    protected Handler mHandler;

    protected K9BaseModel(int deviceType, L listener, Handler handler) {
        this.cachedThreadPool = Executors.newCachedThreadPool();
        this.mDeviceType = deviceType;
        this.mListener = listener;
        this.mHandler = handler;
    }

    abstract public void queryCommand();

    /**
     * Synchronized because query threads, the custom-EQ thread and UI callers may send at once;
     * each frame reaches onWriteData whole. A frame is dropped silently when there is no listener
     * or buildBytes throws.
     */
    protected synchronized void sendCommand(int command, byte[] data) {
        try {
            byte[] result = buildBytes(command, data);
            if (mListener != null) {
                mListener.onWriteData(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void handleMessage(byte[] buf);

    /**
     * The frame is 2 bytes holding 0x0A, 2 bytes of command, then the payload, so command 1026
     * with one data byte gives a 5-byte frame; payloads over 254 bytes are refused.
     */
    public static byte[] buildBytes(int cmd, byte[] data) throws Exception {
        if (data.length > 0xFE)
            throw new Exception(" is too long");
        byte[] buf = new byte[data.length + 4];
        BTR3Utils.copyIntIntoByteArray(0x0A, buf, 0, 2, false);
        BTR3Utils.copyIntIntoByteArray(cmd, buf, 2, 2, false);
        System.arraycopy(data, 0, buf, 4, data.length);
        return buf;
    }

    K9Command getCommand(String all) throws Exception {
        //头判断
        if (!all.startsWith(""))
            return null;
        // Replies of 11 hex characters or fewer are dropped. The first 5 characters are skipped,
        // the type is the next 3, and the payload starts 10 characters into the original string.
        if (all.length() <= 11)
            return null;
        all = all.substring(5, all.length());
        K9Command command = new K9Command();
        command.commandType = all.substring(0, 3);
        command.payLoadMsg = all.substring(5, all.length());
        return command;
    }

    /**
     * True only when the command and both of its fields are non-null.
     */
    boolean checkCommand(K9Command command) {
        if (command == null) return false;
        if (command.commandType == null) return false;
        if (command.payLoadMsg == null) return false;
        return true;
    }

    protected boolean checkListener() {
        return mListener != null && mHandler != null;
    }
}
