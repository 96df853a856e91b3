// Stand-in (compile only) for a library internal that KeepAliveHandler names Interceptor;
// no registry serves it under this name. Only the members those kinds use.
package app.flow;

public interface Interceptor {
    default Object apply(Object value) { return null; }
    default void handleCall(Object message, app.ai.PlatformChannelHandler result) {}
    default void invoke(Object value) {}
    default app.flow.Value normalize(app.flow.Value flowValue) { return null; }
    default void onMethodCall(io.flutter.plugin.common.MethodCall methodCall, app.channel.MethodResult methodResult) {}
}
