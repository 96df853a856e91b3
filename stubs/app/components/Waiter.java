// Stand-in for Firebase components' deferred-value handler, waiting for the provider.
package app.components;

public interface Waiter {
}
