package usb.upgrade;

import ota.OtaLogger;

public final class UpgradeTask implements Runnable {
    public final Upgrader upgrader;
    public final int type;

    public UpgradeTask(Upgrader upgrader, int i) {
        this.type = i;
        this.upgrader = upgrader;
    }

    @Override
    public final void run() {
        int i = this.type;
        Upgrader upgrader = this.upgrader;
        switch (i) {
            case 0:
                try {
                    upgrader.startUpgrade();
                    return;
                } catch (Exception e) {
                    OtaLogger.error("", "startUpgrade error", e);
                    upgrader.reportStatus("failed", (Float) null);
                    upgrader.release();
                    return;
                }
            default:
                try {
                    upgrader.readDeviceNameOnly();
                } catch (Exception e2) {
                    OtaLogger.error("", "readDeviceNameOnly error", e2);
                } finally {
                    upgrader.release();
                }
        }
    }
}
