// Stand-in for the Qualcomm GAIA upgrade library's connection-state subscriber (not served by any
// registry), kind 4: a lost connection aborts the UpgradeManager's upload.
package handlers;

import java.util.function.Consumer;

import app.player.watch.UpgradeManager;
import app.topic.TopicKey;
import thread.dispatch.ThreadDispatcher;

public final class StateChangeHandler implements ThreadDispatcher, Consumer<Object> {
    /** The topic the connection-state publisher is keyed by. */
    public static final TopicKey TOPIC = new TopicKey() {
    };

    public final int kind;
    public final UpgradeManager manager;

    public StateChangeHandler(int kind, UpgradeManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public TopicKey getExecutor() {
        return TOPIC;
    }

    /** connected is false once the device is gone. */
    @Override
    public void accept(Object connected) {
        if (Boolean.FALSE.equals(connected) && manager.isUploading()) {
            manager.abort(null);
        }
    }
}
