// Stand-in (compile only) for a library internal that DispatchConsumer names ListenerStore;
// no registry serves it under this name. Only the members those kinds use.
package app.store;

public class ListenerStore {
    public Object listeners;
}
