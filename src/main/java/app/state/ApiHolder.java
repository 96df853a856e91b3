/*
 * Wraps one PlatformBridge in a final field set by the constructor.
 */
package app.state;

import app.bluetooth4.PlatformBridge;

public final class ApiHolder {
    public final PlatformBridge api;

    public ApiHolder(PlatformBridge api) {
        this.api = api;
    }
}
