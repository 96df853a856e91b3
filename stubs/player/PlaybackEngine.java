// Stand-in for a player-internal engine (library internals under a made-up name): the period it plays and
// the info resolved for the next input, published through pendingInfo.
package player;

import app.player.watch.ResponseCallbackWrapper;
import java.util.concurrent.atomic.AtomicReference;

public abstract class PlaybackEngine {
    public final AtomicReference<Object> pendingInfo = new AtomicReference<>();
    public Object period;

    public abstract Object resolveInfo(ResponseCallbackWrapper input, Object period, int index);
}
