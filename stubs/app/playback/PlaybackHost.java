// Stand-in for the media player library's renderer that owns the sink (media3, not on Maven
// Central): eventHandler delivers events, listener gets onPrepared.
package app.playback;

import app.dispatch.SessionHolder;
import app.log.PlaybackListener;
import app.render.PlaybackBase;

public class PlaybackHost extends PlaybackBase {
    public SessionHolder eventHandler = new SessionHolder();
    public PlaybackListener listener;
}
