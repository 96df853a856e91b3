// Stand-in for Play services' TaskExecutors: EXECUTOR runs a listener on the calling thread.
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskDefaults {
    public static final Executor EXECUTOR = Runnable::run;
}
