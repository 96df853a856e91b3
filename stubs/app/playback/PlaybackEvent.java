// Stand-in (compile only) for a library internal that KeepAliveHandler names PlaybackEvent;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PlaybackEvent {
}
