package app.audio;

/**
 * Counts playing time in durationMs for the state its holder targets.
 */
public class PlayerTimer {
    public long durationMs;
    public final Holder holder;

    public PlayerTimer(PlayerState state) {
        this.holder = new Holder(state);
    }

    public static final class Holder {
        public final Object target;

        public Holder(Object target) {
            this.target = target;
        }
    }
}
