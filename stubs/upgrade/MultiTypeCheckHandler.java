// Stand-in for the Qualcomm GAIA upgrade library's device-information subscriber (not served by any
// registry): an error reading the device's information during an upload ends the upgrade.
package upgrade;

import java.util.function.Consumer;

import app.player.watch.UpgradeManager;
import app.topic.TopicKey;
import mc.ResultSink;
import thread.dispatch.ThreadDispatcher;

public final class MultiTypeCheckHandler implements ThreadDispatcher, Consumer<Object> {
    /** The topic the device-information publisher is keyed by. */
    public static final TopicKey TOPIC = new TopicKey() {
    };

    public final UpgradeManager manager;

    public MultiTypeCheckHandler(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public TopicKey getExecutor() {
        return TOPIC;
    }

    @Override
    public void accept(Object error) {
        if (manager.isUploading()) {
            manager.submit(new ResultSink(22));
        }
    }
}
