/*
 * Runs one step of a two-step timed sequence against a UsbOtaUpgrader. Kind 0 sends a report 5
 * frame with opcode 40 and posts a kind 1 step one second later. That step, like any non-zero
 * kind, sends a sync and then runs onDone.
 */
package app.ota2;

import app.colorstate.ActionRunnable;

public final class DelayedStep implements Runnable {
    public final int kind;
    public final UsbOtaUpgrader owner;
    public final ActionRunnable onDone;

    public DelayedStep(UsbOtaUpgrader usbOtaUpgrader, ActionRunnable actionRunnable, int kind) {
        this.kind = kind;
        this.owner = usbOtaUpgrader;
        this.onDone = actionRunnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int step = this.kind;
        ActionRunnable actionRunnable = this.onDone;
        UsbOtaUpgrader usbOtaUpgrader = this.owner;
        switch (step) {
            case 0:
                byte[] buildFrame = HidFrames.buildFrame(5, 40, null);
                usbOtaUpgrader.sendReport(buildFrame);
                // The follow-up reuses the same owner and callback, so the sequence only finishes
                // if onDone is non-null.
                usbOtaUpgrader.postDelayed(1000L, new DelayedStep(usbOtaUpgrader, actionRunnable, 1));
                return;
            default:
                usbOtaUpgrader.sendSync();
                actionRunnable.run();
                return;
        }
    }
}
