package com.telrizo.controlmoduel.model.tiny.activity;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15OtaUpgradeActivity;

/** Tiny screen base: the USB dongle screen base with its hooks under this screen's names. */
public abstract class TinyOtaUpgradeActivity extends Ka15OtaUpgradeActivity {
    /** True for a device that only takes an upgrade: the screen builds no tabs. */
    public boolean isSupportOTA;

    public abstract void onFragmentVisible();

    public abstract void onCleanup();

    @Override
    public void refreshFragment() {
        onFragmentVisible();
    }

    @Override
    public void onUpgradeFinish() {
        onCleanup();
    }
}
