package pd;

import io.flutter.plugin.common.MethodChannel;

/** The method channels to the Flutter side that the Application opens on the cached engine. */
public final class ChannelRegistry {
    public static MethodChannel userDataChannel;
    public static MethodChannel flutterChannel;
    public static MethodChannel deviceLinkedChannel;
}
