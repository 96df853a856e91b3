// Stand-in (compile only) for a library internal that MultiTaskRunnable names AudioPlayer;
// no registry serves it under this name. Only the members those kinds use.
package audio;

public class AudioPlayer {
    public Object globalEvents;
    public Object players;
    public Object positionUpdate;
}
