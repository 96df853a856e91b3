// Stand-in (compile only) for a library internal that KeepAliveHandler names ActiveEntry;
// no registry serves it under this name. Only the members those kinds use.
package app.playback;

public class ActiveEntry {
    public Object entry;
}
