package channel;

import app.player.watch.WatchListener;

/**
 * State of one remote channel: its optional watcher.
 */
public class ChannelState {
    public WatchListener watcher;
}
