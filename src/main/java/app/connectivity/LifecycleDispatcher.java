/*
 * Fans start, stop and destroy events out to a set of observers that the set holds weakly, so
 * observers that nothing else references drop out without an explicit removal.
 */
package app.connectivity;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import lifecycle.LifecycleObserver;

public final class LifecycleDispatcher implements LifecycleCallbacks {
    public final Set<LifecycleObserver> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    @Override
    public final void onDestroy() {
        // Iterates a snapshot copy so an observer may add or remove observers during dispatch
        // without breaking the loop.
        for (LifecycleObserver observer : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            observer.onDestroy ();
        }
    }

    @Override
    public final void onStart() {
        for (LifecycleObserver observer : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            observer.onStart ();

        }
    }

    @Override
    public final void onStop() {
        for (LifecycleObserver observer : com.bumptech.glide.util.Util.getSnapshot(listeners)) {
            observer.onStop ();
        }
    }

    public LifecycleDispatcher() {
    }
}
