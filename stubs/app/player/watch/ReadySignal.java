// Stand-in for media3 ExoPlayer internals (the app code names them; the real classes are not public API):
// a one-shot latch (ConditionVariable) that work waits on until open() is called.
package app.player.watch;

import android.os.ConditionVariable;

public final class ReadySignal extends ConditionVariable {
}
