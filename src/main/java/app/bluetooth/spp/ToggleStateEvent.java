/*
 * Carries an enabled flag and, on delivery, passes it to the MainThreadDispatcher listener's
 * onScanStateChanged.
 */
package app.bluetooth.spp;

import app.dispatch3.MainThreadDispatcher;
import app.dispatch3.StateHolder;

import app.util.ListenerEvent;

public final class ToggleStateEvent extends ListenerEvent {
    public final boolean enabled;

    public ToggleStateEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void deliver(StateHolder state) {
        ((MainThreadDispatcher) state.state.listener).onScanStateChanged(this.enabled);
    }
}
