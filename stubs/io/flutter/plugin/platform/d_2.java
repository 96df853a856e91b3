// Stand-in for Flutter's PlatformPlugin under its shrunk name d_2: b.b is the handler of its
// flutter/platform system channel.
package io.flutter.plugin.platform;

import app.ai.PlatformChannelHandler;

public class d_2 {
    public Channel b;

    public static class Channel {
        public PlatformChannelHandler b;
    }
}
