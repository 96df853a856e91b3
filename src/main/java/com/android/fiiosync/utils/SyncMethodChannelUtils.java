/*
 * Creates a Flutter method channel from an engine and then lets callers send the "scrcpy/prepare"
 * call to Dart, with a PrepareResult as the reply handler.
 */
package com.android.fiiosync.utils;

import channel.PrepareResult;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class SyncMethodChannelUtils {

    /**
     * Null until initUserPeqInfoMethodChannel runs, so the invoke call does nothing before then.
     */
    private static MethodChannel flutterMethodChannel;

    public static void initUserPeqInfoMethodChannel(FlutterEngine flutterEngine) {
        flutterMethodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.telrizo.control/flutter_channel");
    }

    public static void invokeMethodScrcpyFin() {
        if (null != flutterMethodChannel) {
            flutterMethodChannel.invokeMethod("scrcpy/prepare", null, new PrepareResult());
        }
    }

}
