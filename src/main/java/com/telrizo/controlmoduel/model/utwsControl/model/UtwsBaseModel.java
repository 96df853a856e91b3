/*
 * Shared base for the device models. It holds the listener, registers with and writes through the
 * BleController singleton, and gives each model its own cached thread pool for query runs.
 * Notifications reach a model's onValueChanged only between bindListener and unbindListener.
 */
package com.telrizo.controlmoduel.model.utwsControl.model;

import com.telrizo.controlmoduel.model.utwsControl.BleController;
import com.telrizo.controlmoduel.model.utwsControl.BleValueChangedListener;
import com.telrizo.controlmoduel.model.utwsControl.command.UtwsCommand;
import com.telrizo.controlmoduel.model.utwsControl.listener.UtwsBaseListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class UtwsBaseModel<L extends UtwsBaseListener> implements BleValueChangedListener {
    protected L mListener;
    protected ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    public UtwsBaseModel(L mListener) {
        this.mListener = mListener;
    }

    public void bindListener() {
        BleController.getInstance().addBleValueChangedListener(this);
    }

    public void unbindListener() {
        BleController.getInstance().removeBleValueChangedListener(this);
    }

    public abstract void queryCommand();

    /**
     * Synchronized so that calls on one model write one frame at a time; any build or write
     * exception is printed and swallowed, so callers get no failure signal.
     */
    protected synchronized void sendCommand(int functionType, int commandType, byte... values) {
        try {
            byte[] valueArray = UtwsCommand.buildCommand(functionType, commandType, values);
            BleController.getInstance().write(valueArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean checkListener() {
        return mListener != null;
    }
}
