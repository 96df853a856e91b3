// Stand-in for the Qualcomm GAIA upgrade library's session flags (not served by any registry): debug
// logging, whether the upgrade is active, and whether a reset was asked for. (flags.UpgradeFlags is the
// app's own static upgrading flag.)
package session;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpgradeFlags {
    public final Object debugLogs = new AtomicBoolean(false);
    public final Object active = new AtomicBoolean(false);
    public final Object resetRequested = new AtomicBoolean(false);
}
