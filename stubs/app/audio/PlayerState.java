// Stand-in (compile only) for a library internal that DispatchTask names PlayerState;
// no registry serves it under this name. Only the members those kinds use.
package app.audio;

public class PlayerState {
    public boolean durationExceeded;
}
