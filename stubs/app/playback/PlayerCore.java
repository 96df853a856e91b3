// Stand-in (compile only) for a library internal that KeepAliveHandler names PlayerCore;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class PlayerCore {
}
