// Stand-in (compile only) for a library internal that DispatchConsumer, MultiHandler names EventBus;
// no registry serves it under this name. Only the members those kinds use.
package app.bus;

public class EventBus {
    public Object subscribers;
    public <T> T key() { return null; }
}
