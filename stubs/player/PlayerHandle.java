// Stand-in for media3's MediaPeriodQueue (not served by Maven Central): the analytics collector it
// reports queue changes to.
package player;

import app.session.EventQueue;

public class PlayerHandle {
    public EventQueue collector;
}
