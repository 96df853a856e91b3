// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor: runs no Dart code (the Dart UI
// is not here); it records the entrypoint and is the engine's messenger. The Dart side of a channel
// is whatever handler is put in dartHandlers (a test or runner); handleMessageFromDart delivers a
// call from the Dart side to the host handler.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    public final Map<String, MethodChannel.MethodCallHandler> hostHandlers = new HashMap<>();
    public final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    public DartEntrypoint entrypoint;

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) throw new IllegalStateException("Dart is already executing");
        entrypoint = dartEntrypoint;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) hostHandlers.remove(channel);
        else hostHandlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        deliver(dartHandlers.get(channel), call, callback);
    }

    /** A call from the Dart side on channel; the host handler's answer comes back to reply. */
    public void handleMessageFromDart(String channel, MethodCall call, MethodChannel.Result reply) {
        deliver(hostHandlers.get(channel), call, reply);
    }

    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.Result r = reply != null ? reply : new MethodChannel.Result() {
            public void success(Object result) {}
            public void error(String code, String message, Object details) {}
            public void notImplemented() {}
        };
        // No listener on the other side: Flutter answers such calls as not implemented.
        if (handler == null) r.notImplemented();
        else handler.onMethodCall(call, r);
    }
}
