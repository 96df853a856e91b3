/*
 * Builds a ResponseCallbackWrapper for the given ContextHolder with fixed arguments: a new
 * AppHostApi made from 8, the value 28 and false.
 */
package app.bluetooth4;

import app.handlers.ContextHolder;
import app.hostapi.AppHostApi;
import app.player.watch.ResponseCallbackWrapper;

public final class BluetoothTaskRunner
        extends ResponseCallbackWrapper {
    public BluetoothTaskRunner(ContextHolder contextHolder) {
        super(
                contextHolder,
                new AppHostApi(
                        8),
                28,
                false);
    }
}
