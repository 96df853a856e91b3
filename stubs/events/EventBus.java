// Stand-in for the GAIA upgrade library's upgrade publisher (not served by any registry): a
// publisher, keyed by its kind, whose subscribers take upgrade progress and events.
package events;

import java.util.function.Consumer;

import app.topic.TopicKey;
import app.upgrade.UpgradeProgress;
import app.upgrade.UpgradeState;
import callbacks.UpgradeCallback;
import messages.UpgradeEvent;

public class EventBus extends app.bus.EventBus {
    public final int kind;
    private final TopicKey key;

    public EventBus(int kind) {
        this.kind = kind;
        this.key = new Key(kind);
    }

    @Override
    public TopicKey key() {
        return key;
    }

    /** Hands progress to every subscriber that takes upgrade events, on the thread it asks for. */
    public void publish(UpgradeProgress progress) {
        dispatch(subscriber -> {
            if (subscriber instanceof UpgradeCallback) ((UpgradeCallback) subscriber).onUpgradeProgress(progress);
        });
    }

    /** A state change goes out as a STATE progress event. */
    public void postState(UpgradeState state) {
        publish(UpgradeProgress.forState(state));
    }

    /** Hands an upgrade event (error, chunk size) to every subscriber that takes such events. */
    public void post(UpgradeEvent event) {
        dispatch(subscriber -> {
            if (subscriber instanceof Consumer) ((Consumer<Object>) subscriber).accept(event);
        });
    }

    /** Publishers of one kind share a topic. */
    static final class Key implements TopicKey {
        final int kind;

        Key(int kind) {
            this.kind = kind;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key && ((Key) o).kind == kind;
        }

        @Override
        public int hashCode() {
            return kind;
        }
    }
}
