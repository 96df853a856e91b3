/*
 * Pairs a DispatchTask engine with its TaggedCallback configuration, both set once in the
 * constructor.
 */
package scheduler.engine;

import app.dispatch.TaggedCallback;
import app.task.DispatchTask;

public final class EngineHolder {
    public final TaggedCallback config;
    public final DispatchTask engine;

    public EngineHolder(DispatchTask dispatchTask, TaggedCallback config) {
        this.engine = dispatchTask;
        this.config = config;
    }
}
