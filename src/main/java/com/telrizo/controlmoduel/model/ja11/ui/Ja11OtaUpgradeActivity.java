package com.telrizo.controlmoduel.model.ja11.ui;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15OtaUpgradeActivity;

/** JA11 screen base: the USB dongle screen base with its hooks under this screen's names. */
public abstract class Ja11OtaUpgradeActivity extends Ka15OtaUpgradeActivity {
    public abstract void refreshCurrentFragment();

    public abstract void onUpgradeFinished();

    @Override
    public void refreshFragment() {
        refreshCurrentFragment();
    }

    @Override
    public void onUpgradeFinish() {
        onUpgradeFinished();
    }
}
