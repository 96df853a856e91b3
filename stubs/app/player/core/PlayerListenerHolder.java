// Stand-in for media3's ExoPlayerImpl.ComponentListener (not served by Maven Central): the player it
// belongs to, with that player's state handler.
package app.player.core;

import com.google.android.material.datepicker.c_2;

public class PlayerListenerHolder {
    public Owner owner;

    public static class Owner {
        public c_2 listenerSet;
    }
}
