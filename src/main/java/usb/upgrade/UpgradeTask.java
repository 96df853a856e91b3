/*
 * Runs one UpgradeSession operation chosen by type. Type 0 starts the upgrade; if that throws, it
 * logs the error, reports "failed" and releases the session, and after a successful start it
 * releases nothing. Any other type reads the device name and always releases the session in
 * finally, whether the read succeeds or fails.
 */
package usb.upgrade;

import app.log.Logger2;

public final class UpgradeTask implements Runnable {
    public final UpgradeSession upgrader;
    public final int type;

    public UpgradeTask(UpgradeSession upgrader, int i) {
        this.type = i;
        this.upgrader = upgrader;
    }

    @Override
    public final void run() {
        int i = this.type;
        UpgradeSession upgrader = this.upgrader;
        switch (i) {
            case 0:
                try {
                    upgrader.startUpgrade();
                    return;
                } catch (Exception e) {
                    Logger2.error("", "startUpgrade error", e);
                    // The failure is reported before release, so the status still goes out while
                    // the session is intact.
                    upgrader.reportStatus("failed", (Float) null);
                    upgrader.release();
                    return;
                }
            default:
                try {
                    upgrader.readDeviceNameOnly();
                } catch (Exception e2) {
                    Logger2.error("", "readDeviceNameOnly error", e2);
                } finally {
                    // finally releases even after a read error, which is logged and then
                    // swallowed.
                    upgrader.release();
                }
        }
    }
}
