// Stand-in for media3's StreamVolumeManager (not served by Maven Central): the player listener it
// reports volume changes to.
package app.player.session;

import app.player.core.PlayerListenerHolder;

public class SessionHolder {
    public PlayerListenerHolder listenerHolder;
}
