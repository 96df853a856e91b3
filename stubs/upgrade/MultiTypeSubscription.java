// Stand-in for the Qualcomm GAIA upgrade library's size-info subscriber (not served by any registry),
// kind 0: the packet size the device takes sets the UpgradeManager's data length.
package upgrade;

import java.util.function.Consumer;

import app.player.watch.UpgradeManager;
import app.topic.TopicKey;
import thread.dispatch.ThreadDispatcher;

public final class MultiTypeSubscription implements ThreadDispatcher, Consumer<Object> {
    /** The topic the size-info publisher is keyed by. */
    public static final TopicKey TOPIC = new TopicKey() {
    };

    public final int kind;
    public final UpgradeManager manager;

    public MultiTypeSubscription(int kind, UpgradeManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public TopicKey getExecutor() {
        return TOPIC;
    }

    @Override
    public void accept(Object packetSize) {
        if (packetSize instanceof Integer) {
            UpgradeManager.updateDataLength(manager, (Integer) packetSize);
        }
    }
}
