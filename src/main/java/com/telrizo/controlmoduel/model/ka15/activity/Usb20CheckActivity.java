/*
 * Starts the upgrade check as DelayedTask code 13 on BackgroundExecutor, and does nothing when an
 * upgrade completes.
 */
package com.telrizo.controlmoduel.model.ka15.activity;

import executor.BackgroundExecutor;
import task.DelayedTask;

public class Usb20CheckActivity extends Usb20OtaUpgradeActivity {

    @Override
    public final void startUpgradeCheck() {
        BackgroundExecutor.execute(new DelayedTask(13, this));
    }

    @Override
    public final void onUpgradeComplete() {}

}
