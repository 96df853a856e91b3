// Stand-in (compile only) for a library internal that DispatchTask names PlayerTimer;
// no registry serves it under this name. Only the members those kinds use.
package app.audio;

public class PlayerTimer {
    public int durationMs;
    public Object holder;
}
