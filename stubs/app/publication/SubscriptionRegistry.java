// Stand-in (compile only) for a library internal that MultiHandler names SubscriptionRegistry;
// no registry serves it under this name. Only the members those kinds use.
package app.publication;

public class SubscriptionRegistry {
    public Object lock;
    public Object topics;
    public SubscriptionRegistry(Object a0) {}
    public SubscriptionRegistry() {}
}
