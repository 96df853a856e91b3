/*
 * Static helpers that remove a key from, or add a context to, a single scope element, using the
 * shared EmptyScope for "nothing left".
 */
package app.bluetooth2;

import checks.ParameterChecks;
import coroutines.EmptyScope;
import coroutines.ScopeCombiner;
import coroutines.ScopeContext;
import coroutines.ScopeElement;
import coroutines.ScopeKey;

public abstract class CoroutineContextUtils {
    public static ScopeContext minusKey(ScopeElement element, ScopeKey key) {
        ParameterChecks.checkNotNullParameter("key", key);
        // A matching key leaves nothing, so the EmptyScope singleton comes back; any other key
        // returns the element itself.
        return ParameterChecks.areEqual(element.getKey(), key) ? EmptyScope.INSTANCE : element;
    }

    public static ScopeContext plusContext(ScopeElement element, ScopeContext context) {
        ParameterChecks.checkNotNullParameter("context", context);
        if (context == EmptyScope.INSTANCE) {
            return element;
        }
        // The element seeds the fold as its starting value, and ScopeCombiner merges each entry of
        // context into it.
        return (ScopeContext) context.fold(element, new ScopeCombiner(1));
    }
}
