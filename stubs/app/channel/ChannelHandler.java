// Stand-in (compile only) for a library internal that CallbackAdapter, KeepAliveHandler names ChannelHandler;
// no registry serves it under this name. Only the members those kinds use.
package app.channel;

public interface ChannelHandler {
    default Object apply(Object value) { return null; }
    default Object attachCompleter(app.completion.Completer completer) { return null; }
    default long clampPosition(long timeUs) { return 0; }
    default void dispatchFrames(long timeUs, app.player.watch.ParsableBytes frames) {}
    default void handleCall(Object message, app.ai.PlatformChannelHandler result) {}
    default void invoke(Object value) {}
    default app.flow.Value normalize(app.flow.Value flowValue) { return null; }
    default void onImageAvailable(app.capture.DrawModel drawModel) {}
    default void onMethodCall(io.flutter.plugin.common.MethodCall methodCall, app.channel.MethodResult methodResult) {}
}
