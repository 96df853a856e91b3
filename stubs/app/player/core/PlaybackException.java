// Stand-in (compile only) for a library internal that DispatchTask names PlaybackException;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class PlaybackException extends RuntimeException {
}
