// Stand-in for media3's PlayerMessage (not served by Maven Central): a typed payload for a target,
// delivered once, with waiters told when it was processed.
package app.player.core;

public final class PlayerMessage {
    public final Target target;
    public final int type;
    public final Object payload;
    public boolean delivered;
    public boolean processed;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public interface Target {
        void deliver(int type, Object payload) throws PlaybackException;
    }

    public synchronized void markDelivered(boolean processed) {
        this.processed |= processed;
        this.delivered = true;
        notifyAll();
    }
}
