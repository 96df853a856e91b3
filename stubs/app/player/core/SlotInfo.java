// Stand-in for media3's renderer slot info: the renderer's index.
package app.player.core;

public class SlotInfo {
    public int index;
}
