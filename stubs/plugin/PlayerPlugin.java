// Stand-in for the Flutter video_player plugin's player entry (Flutter plugins are not served here):
// the player whose events go to the Dart side through eventSink while a listener is attached.
package plugin;

import io.flutter.plugin.common.EventChannel;

public final class PlayerPlugin {
    public final Player player = new Player();

    public static final class Player {
        public EventChannel.EventSink eventSink;
    }
}
