/*
 * A ListenerEvent whose deliver does nothing with the given state.
 */
package app.bluetooth.spp;

import app.dispatch3.StateHolder;

import app.util.ListenerEvent;

public final class NoopEvent extends ListenerEvent {

    @Override
    public final void deliver(StateHolder state) {

    }
}
