package com.telrizo.controlmoduel.model.memory.activity;

import com.telrizo.controlmoduel.model.ka15.activity.Ka15OtaUpgradeActivity;

/** Memory screen base: the USB dongle screen base; onOtaComplete ends an upgrade. */
public abstract class MemoryOtaUpgradeActivity extends Ka15OtaUpgradeActivity {
    /** True for a device that only takes an upgrade: the screen builds no tabs. */
    public boolean skipSetup;

    public abstract void onOtaComplete();

    @Override
    public void onUpgradeFinish() {
        onOtaComplete();
    }
}
