// Stand-in for flutter_boost's FlutterBoostPlugin: holds the delegate that opens routes.
package com.idlefish.flutterboost;

public final class FlutterBoostPlugin {
    private FlutterBoostDelegate delegate;

    public void setDelegate(FlutterBoostDelegate delegate) {
        this.delegate = delegate;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }
}
