// Stand-in for media3's ExoPlayerImpl component listener: the player it belongs to.
package player;

public class PlayerListenerHolder {
    public ExoPlayerImpl owner;
}
