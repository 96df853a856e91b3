// Stand-in for a library's decision holder (internals under a made-up name): the action to run, the source it
// came from, and its key.
package decision;

public class DecisionHolder {
    public final Runnable action;
    public final DecisionSource source;
    private final Object key;

    public DecisionHolder(Runnable action, DecisionSource source, Object key) {
        this.action = action;
        this.source = source;
        this.key = key;
    }

    public Object key() {
        return key;
    }
}
