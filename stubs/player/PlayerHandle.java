// Stand-in (compile only) for a library internal that DeviceTask names PlayerHandle;
// no registry serves it under this name. Only the members those kinds use.
package player;

public class PlayerHandle {
    public Object collector;
}
