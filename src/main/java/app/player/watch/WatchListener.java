package app.player.watch;

/**
 * Optional observer of a channel: sees each device message before it goes to the session's sink.
 */
public interface WatchListener {
    void handle(bluetooth.events.OtaError message);
}
