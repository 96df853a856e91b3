package app.bluetooth2;

import components.ComponentLookup;
import providers.ValueProvider;

import java.util.Set;

/**
 * Base implementation of {@link ComponentLookup}: single and set lookups go through the providers.
 */
public abstract class BaseInjector implements ComponentLookup {
    @Override
    public Object get(Class type) {
        // Returns null when no provider exists for the type.
        ValueProvider factory = getProvider(type);
        if (factory == null) {
            return null;
        }
        return factory.get();
    }

    @Override
    public Set getAll(Class type) {
        // This path has no null check, so a null set provider throws NullPointerException.
        return (Set) getSetProvider(type).get();
    }
}
