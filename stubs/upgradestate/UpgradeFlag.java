// Stand-in for the Qualcomm upgrade library's shared flag (not served by any registry): value is
// the AtomicBoolean that callers flip with compareAndSet.
package upgradestate;

import java.util.concurrent.atomic.AtomicBoolean;

public final class UpgradeFlag {
    public final Object value = new AtomicBoolean(false);
}
