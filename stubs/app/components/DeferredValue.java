// Stand-in for Firebase components' OptionalProvider: state is State.PENDING or the provider set once.
package app.components;

public final class DeferredValue {
    public Object state = State.PENDING;
    public Waiter waiter;
}
