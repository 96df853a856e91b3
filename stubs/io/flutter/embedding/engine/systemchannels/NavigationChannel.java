// Stand-in for Flutter's io.flutter.embedding.engine.systemchannels.NavigationChannel ("flutter/navigation").
package io.flutter.embedding.engine.systemchannels;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Sends plain objects, where Flutter's channel encodes JSON.
 */
public class NavigationChannel {
    public final MethodChannel channel;

    public NavigationChannel(BinaryMessenger messenger) {
        channel = new MethodChannel(messenger, "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        channel.invokeMethod("setInitialRoute", initialRoute);
    }
}
