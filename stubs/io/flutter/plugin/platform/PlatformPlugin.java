// Stand-in for Flutter's io.flutter.plugin.platform.PlatformPlugin (Flutter is not served): its
// platformChannel, whose channel is the handler of the flutter/platform system channel.
package io.flutter.plugin.platform;

import app.ai.PlatformChannelHandler;

public class PlatformPlugin {
    public PlatformChannel platformChannel;

    public static class PlatformChannel {
        public PlatformChannelHandler channel;
    }
}
