// Stand-in (compile only) for a library internal that CallbackAdapter names AnnotationMode;
// no registry serves it under this name. Only the members those kinds use.
package app.seek;

public interface AnnotationMode {
    default Object attachCompleter(app.completion.Completer completer) { return null; }
    default long clampPosition(long timeUs) { return 0; }
    default void dispatchFrames(long timeUs, app.player.watch.ParsableBytes frames) {}
    default void handleCall(Object message, app.ai.PlatformChannelHandler result) {}
    default void onImageAvailable(app.capture.DrawModel drawModel) {}
}
