package app.ble;

import app.camera.DefaultCallback;

import app.future.RunnableTask;

import result.ResultCallback;

public abstract class GattOperation {
    public final long timeoutMillis;
    public final boolean waitsForResponse;
    public RunnableTask queue;
    public final int maxAttempts;
    public final DefaultCallback result;
    public int attempt;

    /**
     * Every operation gets a 35 s timeout and two attempts. Subclasses change the attempt count by
     * overriding getMaxAttempts.
     */
    public GattOperation(boolean waitsForResponse) {
        this.waitsForResponse = waitsForResponse;
        this.timeoutMillis = 35000L;
        this.maxAttempts = 2;
        this.result = new DefaultCallback(4);
    }

    public abstract boolean execute(DeviceConnection deviceConnection);

    public ResultCallback getCallback() {
        return this.result;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    /**
     * By default no two operations count as the same, and no event is accepted as this operation's
     * result.
     */
    public boolean isSameOperation(GattOperation gattOperation) {
        return false;
    }

    public boolean acceptsResult(GattEvent gattEvent) {
        return false;
    }

    @Override
    public final String toString() {
        // Prints only the subclass name.
        return getClass().getSimpleName();
    }
}
