package com.telrizo.controlmoduel.model.ka15.activity;

/** USB 2.0 check screen base: the dongle screen base with its hooks under this screen's names. */
public abstract class Usb20OtaUpgradeActivity extends Ka15OtaUpgradeActivity {
    public abstract void startUpgradeCheck();

    public abstract void onUpgradeComplete();

    @Override
    public void refreshFragment() {
        startUpgradeCheck();
    }

    @Override
    public void onUpgradeFinish() {
        onUpgradeComplete();
    }
}
