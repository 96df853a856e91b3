// Stand-in for a player-internal guard (library internals under a made-up name): a lock and its state reset.
package player;

public abstract class StepGuard {
    public final Object lock = new Object();

    public abstract void reset();
}
