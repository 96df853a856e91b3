package app.audioplayer;

import android.os.Handler;
import android.os.Looper;

import app.tasks.BackgroundTask;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The audio players plugin: its sessions by player id, the event stream shared by all players,
 * and the position update it posts on the main looper.
 */
public final class AudioPlayer {
    public final ConcurrentHashMap<String, PlaybackSession> players = new ConcurrentHashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PlayerEventSink globalEvents;
    public BackgroundTask positionUpdate;
}
