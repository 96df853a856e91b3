/*
 * Runnable that forwards one progress value, with kind choosing the route and the matching target
 * type. Kind 0 sends a clamped whole percent to a BES Bluetooth OTA engine. Any other kind sends
 * the raw float to a USB upgrader's delegate under the installing stage.
 */
package app.bes.ota;

import app.usb.window.DelegateAdapter;

import transfer.OtaStatusListener;

import app.bridge2.DispatchAdapter;

import app.ota2.UsbOtaUpgrader;

/**
 * Kind 0 expects an OtaStatusListener target and reports through its engine. Any other kind expects
 * a UsbOtaUpgrader.
 */
public final class ProgressTask implements Runnable {

    public final int kind;

    public final Object target;

    public final float progress;

    public ProgressTask(Object target, float progress, int kind) {
        this.kind = kind;
        this.target = target;
        this.progress = progress;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                OtaStatusListener statusListener = (OtaStatusListener) this.target;
                // Clamp the rounded progress to 0..100 before reporting it
                int percent = Math.max(0, Math.min(100, Math.round(this.progress)));
                ((BesBtOtaEngine) statusListener.value).emit("PROGRESS", String.valueOf(percent));
                return;
            }
            default: {
                DispatchAdapter listener = ((UsbOtaUpgrader) this.target).adapter;
                // With no adapter the update is dropped, and this path does no clamping.
                if (listener != null) {
                    DelegateAdapter.postProgress((DelegateAdapter) listener.target, "installing", (double) this.progress);
                }
                return;
            }
        }
    }
}
