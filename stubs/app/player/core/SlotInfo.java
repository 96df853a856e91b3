// Stand-in (compile only) for a library internal that ActionRunnable names SlotInfo;
// no registry serves it under this name. Only the members those kinds use.
package app.player.core;

public class SlotInfo {
    public int index;
}
