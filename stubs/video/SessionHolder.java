// Stand-in for media3's video renderer event dispatcher: the player listener it reports to.
package video;

import player.PlayerListenerHolder;

public class SessionHolder {
    public PlayerListenerHolder listener;
}
