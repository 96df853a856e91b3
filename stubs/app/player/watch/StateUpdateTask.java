// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a posted state change: a holder that takes states (a Consumer) gets the new state when it runs.
package app.player.watch;

import java.util.function.Consumer;

public final class StateUpdateTask implements Runnable {
    public final Object holder;
    public final Object state;
    public final int kind;

    public StateUpdateTask(Object holder, Object state, int kind) {
        this.holder = holder;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (holder instanceof Consumer) ((Consumer<Object>) holder).accept(state);
        else if (holder instanceof com.google.android.material.datepicker.c_2) ((com.google.android.material.datepicker.c_2) holder).g(state);
    }
}
