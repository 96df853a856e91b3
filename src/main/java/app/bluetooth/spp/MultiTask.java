package app.bluetooth.spp;

import callbacks.MainThreadResult;

/**
 * Delivers second as the success result of the MainThreadResult in first; MainThreadResult posts
 * it with kind 10 so the result reaches the channel on the main thread.
 */
public final class MultiTask implements Runnable{
    public final Object first;
    public final int kind;

    public final Object second;

    public MultiTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        ((MainThreadResult) this.first).result.success(this.second);
    }
}
