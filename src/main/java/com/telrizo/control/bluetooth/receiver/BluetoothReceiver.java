/*
 * Broadcast receiver that logs each received intent's action under its tag, which a static
 * initializer enables once when the class loads. It then switches on the action, with a case only
 * for Bluetooth adapter connection-state changes.
 */
package com.telrizo.control.bluetooth.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import common.app.control.log.Logger;

public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = "BluetoothReceiver";
    static{
        Logger.enabledTags.put(TAG, true);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(TAG,"onReceive"," action = " + intent.getAction());
        switch (intent.getAction()){
            case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:
                throw null;
        }

    }
}
