// Stand-in for the GAIA upgrade library's upgrade publisher (not served by any registry): a
// publisher whose subscribers take upgrade progress.
package events;

import app.upgrade.UpgradeProgress;
import callbacks.UpgradeCallback;

public abstract class EventBus extends app.bus.EventBus {
    /** Hands progress to every subscriber that takes upgrade events, on the thread it asks for. */
    public void publish(UpgradeProgress progress) {
        dispatch(subscriber -> {
            if (subscriber instanceof UpgradeCallback) ((UpgradeCallback) subscriber).onUpgradeProgress(progress);
        });
    }
}
