// Stand-in (compile only) for a library internal that MultiHandler names FlutterView;
// no registry serves it under this name. Only the members those kinds use.
package io.flutter.embedding.android;

public class FlutterView {
}
