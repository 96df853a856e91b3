/*
 * A lifecycle observer that forwards an owner's start, stop and destroy events to a camera store,
 * passing along the owner that raised each event. The owner stored at construction is not read by
 * these three callbacks.
 */
package app.camera.bridge;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.u_2;

public final class LifecycleForwarder implements t_2 {
    public final u_2 owner;
    public final LifecycleCameraStore handler;

    public LifecycleForwarder(final u_2 owner, final LifecycleCameraStore handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @e0_2(n_2.ON_DESTROY)
    public void onDestroy(final u_2 source) {
        this.handler.onOwnerDestroyed(source);
    }

    @e0_2(n_2.ON_START)
    public void onStart(final u_2 source) {
        this.handler.onOwnerStarted(source);
    }

    @e0_2(n_2.ON_STOP)
    public void onStop(final u_2 source) {
        this.handler.onOwnerStopped(source);
    }
}
