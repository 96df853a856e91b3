/*
 * Base for control screens that talk to the shared CommandController. During onCreate it creates a
 * ServiceHandler, registers it with the controller and sends command 327682 with the subclass's
 * getDeviceType(). Every message that handler receives goes to handleMessageFromService. onDestroy
 * unregisters the handler.
 */
package com.telrizo.control.model.btr3;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import core.device.connection.controller.CommandController;

abstract public class ServiceActivity extends AppCompatActivity {
    public static final String TAG = "ServiceActivity";
    public ServiceHandler mHandler;
    public CommandController msgController;
    /**
     * Read by getVersion; it stays 0 until setVersion is called.
     */
    public float version;



    public CommandController getController() {
        return msgController;
    }

    public float getVersion() {
        return version;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        mHandler = new ServiceHandler();
        msgController = CommandController.getInstance();
        msgController.registerHandler(mHandler);
        // getDeviceType is called here, inside super.onCreate, before any subclass onCreate code
        // has run.
        msgController.sendCommand(327682, getDeviceType());
    }


    public abstract void handleMessageFromService(Message msg);


    @Override
    public void onDestroy() {
        super.onDestroy();
        msgController.unregisterHandler(mHandler);

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }


    public abstract int getDeviceType();


    public void setVersion(float version) {
        this.version = version;
    }

    public class ServiceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            handleMessageFromService(msg);
        }
    }
}
