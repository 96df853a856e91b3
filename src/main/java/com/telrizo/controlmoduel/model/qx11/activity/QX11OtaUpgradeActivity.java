package com.telrizo.controlmoduel.model.qx11.activity;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15OtaUpgradeActivity;

/** QX11 screen base: the USB dongle screen base with its hooks under this screen's names. */
public abstract class QX11OtaUpgradeActivity extends Ka15OtaUpgradeActivity {
    public abstract void onConnectionChanged();

    public abstract void refreshCurrent();

    @Override
    public void refreshFragment() {
        onConnectionChanged();
        refreshCurrent();
    }

    @Override
    public void onUpgradeFinish() {
        refreshCurrent();
    }
}
