// Stand-in (compile only) for a library internal that DispatchTask names PlaybackEngine;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class PlaybackEngine {
    public Object pendingInfo;
    public Object period;
    public <T> T resolveInfo(Object a0, Object a1, Object a2) { return null; }
}
