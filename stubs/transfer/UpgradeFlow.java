// Stand-in for the Qualcomm GAIA upgrade library's UpgradeFlow (not served by any registry): the upgrade
// run an UpgradeManager drives; it owns the session that holds the flags and the data channel.
package transfer;

import actions.DeviceChangeHandler;
import callbacks.DeviceCallbackAdapter;
import session.UpgradeSession;

public final class UpgradeFlow {
    public final Object session;

    public UpgradeFlow(DeviceCallbackAdapter listener, DeviceChangeHandler handler) {
        this.session = new UpgradeSession(listener, handler);
    }
}
