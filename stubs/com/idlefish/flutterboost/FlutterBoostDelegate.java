// Stand-in for flutter_boost's FlutterBoostDelegate: opens a route.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
