/*
 * Hosts single-band PEQ editing for one connected device type. loadModel hands over to modelFor,
 * which maps the intent's device type to one EQ model class fed by messageHandler. notifyChanged
 * saves the selected band through that model, and messageHandler closes the screen two seconds
 * after a disconnect notice. onDestroy persists the type's presets, detaches the handler from the
 * model's BLE listener list and undoes the DeviceManager registration made in onCreate.
 */
package com.telrizo.controlmoduel.peq.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import bandmodel.ControlBandModel;

import ble.BleManager;

import com.telrizo.controlmoduel.R;
import com.telrizo.fiioeq.peq.ui.SinglePeqBaseActivity;

import command.CommandEqModel;

import h3.ConnectionManager;

import defaulteq.DefaultEqModel;

import manager.DeviceManager;

import eqmodel.EqModel;

import filter.FilterEqModel;

import java.util.ArrayList;

import preset.EqPresets;

import protocol.ProtocolEqModel;

import spp.SppEqModel;

public class ControlSinglePeqActivity extends SinglePeqBaseActivity<EqModel> {
    public int deviceType;
    /**
     * Starts as "0", but onCreate overwrites it with the intent's "version" extra, which
     * getStringExtra returns as null when the extra is absent; the value is passed to every
     * saveSelection call.
     */
    public String version ="0";

    @Override
    public final EqModel loadModel(ArrayList bands) {
        return modelFor(deviceType, messageHandler, bands);
    }

    /** The PEQ model of a device type, as loadModel picks it (the selection screen uses it too). */
    public static EqModel modelFor(int deviceType, Handler messageHandler, ArrayList bands) {
        // A ternary chain checked top to bottom, where each branch passes the handler, bands and
        // type, plus a trailing mode where one is given. For example, 25 gives CommandEqModel mode
        // 0 while 24, 26 and 28 give mode 1, and 22 gives SppEqModel mode 2. Any unlisted type,
        // including the -1 that onCreate falls back to, gets DefaultEqModel.
        return deviceType == 24 ||
                deviceType == 26 ||
                deviceType == 28 ?
                new CommandEqModel(messageHandler, bands, deviceType, 1) :
                deviceType == 25 ?
                new CommandEqModel(messageHandler, bands, deviceType, 0) :
                deviceType == 12 ||
                deviceType == 15 ||
                deviceType == 20 ||
                deviceType == 21 ||
                deviceType == 27 ?
                        new ControlBandModel(ConnectionManager.getInstance(), messageHandler, bands, deviceType) :
                deviceType == 19 ?
                        new SppEqModel(messageHandler, bands, deviceType, 1) :
                deviceType == 22 ?
                        new SppEqModel(messageHandler, bands, deviceType, 2) :
                deviceType == 13 ?
                        new SppEqModel(messageHandler, bands, deviceType, 3) :
                deviceType == 23 ?
                        new SppEqModel(messageHandler, bands, deviceType, 0) :
                deviceType == 18 ?
                        new ProtocolEqModel(messageHandler, bands, deviceType) :
                deviceType == 108 ?
                        new FilterEqModel(messageHandler, bands, deviceType) :
                        new DefaultEqModel(messageHandler, bands, deviceType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // deviceType and version are read before super.onCreate so that a loadModel call made from
        // the base onCreate already sees them.
        Intent intent = getIntent();
        version = intent.getStringExtra("version");
        deviceType = intent.getIntExtra("deviceType", -1);
        super.onCreate(savedInstanceState);
        DeviceManager.getInstance().register(this);
        // Without the extra (default false), the filter row keeps its layout visibility and the
        // model flag is left as it was.
        if(getIntent().getBooleanExtra("isSupportFilter",false)){
            findViewById(R.id.ll_filter).setVisibility(View.VISIBLE);
            model.filterSupported = true;
        }

    }

    @Override
    public final void notifyChanged() {
        // Only band indices 0 through 9 are saved; a negative index or any higher one is ignored.
        if(selectedIndex >=0 && selectedIndex<10)
            model.saveSelection(selectedIndex, curUseIndex, version);
    }

    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 262144:
                    String line = (String) msg.obj;
                    break;
                case 262146:
                    // Shows the disconnect text, then queues what 1 after 2000 ms, which the case
                    // below turns into finish().
                    DeviceManager.getNotifier().showMessage(getString(R.string.fiio_q5_disconnect));
                    messageHandler.sendEmptyMessageDelayed(1, 2000);
                    break;
                case 1:
                    ControlSinglePeqActivity.this.finish();
                    break;
            }
        }
    };

    @Override
    public final void onDestroy() {
        super.onDestroy();
        EqPresets.forDevice(this, deviceType).save(this, deviceType);
        // The listener list may be null, so the handler is removed only when the list exists.
        BleManager bleManager = model.bleManager;
        ArrayList listeners = bleManager.listeners;
        if (listeners != null) {
            listeners.remove(messageHandler);
        }
        DeviceManager.getInstance().unregister(this);
    }
}
