// Stand-in for the ffmpeg_kit_flutter plugin's FFmpegKitFlutterMethodResultHandler (Flutter plugin
// code, not served): its static steps that answer a method call (a = notImplemented, b = error,
// c = success) or send an event (d).
package com.antonkarpenko.ffmpegkit;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

public final class FFmpegKitFlutterMethodResultHandler {
    private FFmpegKitFlutterMethodResultHandler() {
    }

    public static void a(MethodChannel.Result result) {
        result.notImplemented();
    }

    public static void b(MethodChannel.Result result, String errorCode, String errorMessage, Object errorDetails) {
        result.error(errorCode, errorMessage, errorDetails);
    }

    public static void c(MethodChannel.Result result, Object value) {
        result.success(value);
    }

    public static void d(Object event, EventChannel.EventSink events) {
        events.success(event);
    }
}
