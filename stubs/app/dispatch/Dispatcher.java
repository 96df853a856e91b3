// Stand-in for kotlinx.coroutines' CoroutineDispatcher: whether a block must be dispatched, and
// dispatching it.
package app.dispatch;

public abstract class Dispatcher {
    public abstract boolean isDispatchNeeded(Object context);

    public abstract void dispatch(Object context, Runnable block);

    public static void schedule(Dispatcher dispatcher, Object context, Runnable block) {
        dispatcher.dispatch(context, block);
    }
}
