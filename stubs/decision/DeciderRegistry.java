// Stand-in for a library's decider registry (internals under a made-up name): deciders waiting and active,
// holders by key, and how a decider is told.
package decision;

import java.util.HashMap;
import java.util.HashSet;

public abstract class DeciderRegistry {
    public final HashSet<Decider> pending = new HashSet<>();
    public final HashSet<Decider> active = new HashSet<>();
    public final HashMap<Object, DecisionHolder> byKey = new HashMap<>();

    public abstract void notifyDecider(Decider decider);
}
