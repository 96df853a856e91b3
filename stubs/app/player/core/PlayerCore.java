// Stand-in for media3's ExoPlayerImplInternal (not served by Maven Central): its analytics event
// queue and its renderer slots.
package app.player.core;

import app.session.EventQueue;

public class PlayerCore {
    public EventQueue eventQueue;
    public Slot[] slots;

    public static class Slot {
        public Object info;
    }
}
