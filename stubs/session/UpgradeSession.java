// Stand-in for the Qualcomm GAIA upgrade library's UpgradeSession (not served by any registry): the
// state of one upgrade: its flags, the data channel and the listener and handler it reports to.
package session;

import java.util.concurrent.atomic.AtomicBoolean;

import actions.DeviceChangeHandler;
import callbacks.DeviceCallbackAdapter;
import channel.DataChannel;

public final class UpgradeSession {
    public final Object flags = new UpgradeFlags();
    public final Object channel = new DataChannel();
    public final DeviceCallbackAdapter listener;
    public final DeviceChangeHandler handler;

    public UpgradeSession(DeviceCallbackAdapter listener, DeviceChangeHandler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /** Ends the session's run: it is no longer active, no reset is pending, and no chunk size is set. */
    public void reset() {
        UpgradeFlags f = (UpgradeFlags) flags;
        ((AtomicBoolean) f.active).set(false);
        ((AtomicBoolean) f.resetRequested).set(false);
        synchronized (channel) {
            ((DataChannel) channel).maxChunkSize = 0;
        }
    }
}
