// Stand-in for Firebase components' deferred-value handler, waiting for the provider.
package app.components;

import app.inject.Provider;

public interface Waiter {
    void handle(Provider provider);
}
