// Stand-in for the Qualcomm GAIA upgrade library's session listener (not served by any registry), kind 7:
// the UpgradeManager an upgrade session reports to.
package callbacks;

import app.player.watch.UpgradeManager;

public final class DeviceCallbackAdapter {
    public final int kind;
    public final UpgradeManager manager;

    public DeviceCallbackAdapter(int kind, UpgradeManager manager) {
        this.kind = kind;
        this.manager = manager;
    }
}
