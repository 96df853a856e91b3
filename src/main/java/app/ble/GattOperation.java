/*
 * Base for queued GATT requests. A subclass starts its request in execute and states which events
 * complete it and which other operations duplicate it. The defaults allow 2 attempts, a 35-second
 * timeout and a callback that ignores its event.
 */
package app.ble;

import app.future.RunnableTask;

import kotlin.jvm.functions.Function1;

public abstract class GattOperation {
    public final long timeoutMillis;
    public final boolean waitsForResponse;
    public RunnableTask queue;
    public final int maxAttempts;
    public final Function1 result;
    public int attempt;

    public GattOperation(boolean waitsForResponse) {
        this.waitsForResponse = waitsForResponse;
        this.timeoutMillis = 35000L;
        this.maxAttempts = 2;
        this.result = (Function1) event -> kotlin.Unit.INSTANCE;
    }

    public abstract boolean execute(DeviceConnection deviceConnection);

    public Function1 getCallback() {
        return this.result;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public boolean isSameOperation(GattOperation gattOperation) {
        return false;
    }

    /**
     * Returns false by default, so a subclass that does not override it matches no event.
     */
    public boolean acceptsResult(GattEvent gattEvent) {
        return false;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName();
    }
}
