// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewsController (no platform views here).
package io.flutter.plugin.platform;

public class PlatformViewsController {
}
