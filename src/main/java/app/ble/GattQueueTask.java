/*
 * Carries one queue step to the BleGattQueue handler thread. Kind 0 adds the request to pending.
 * Other kinds start it on the DeviceConnection and then decide whether the queue stays busy. Both
 * paths end by letting processNext pick the next operation when the queue is free.
 */
package app.ble;

import android.os.Handler;

import app.future.RunnableTask;

import checks.Preconditions;

public final class GattQueueTask implements Runnable {
    // 0 queues the request, any other value runs it
    public final int kind;
    public final BleGattQueue queue;
    public final GattOperation request;

    public GattQueueTask(BleGattQueue bleGattQueue, GattOperation gattOperation, int kind) {
        this.kind = kind;
        this.queue = bleGattQueue;
        this.request = gattOperation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean busy;
        switch (this.kind) {
            case 0:
                Thread.currentThread().getName();
                BleGattQueue bleGattQueue = this.queue;
                bleGattQueue.pending.size();
                if (bleGattQueue.open) {
                    // On a closed queue the request is dropped instead of added.
                    bleGattQueue.pending.offer(this.request);
                    if (!bleGattQueue.busy) {
                        bleGattQueue.processNext();
                        return;
                    }
                    return;
                }
                return;
            default:
                Thread.currentThread().getName();
                BleGattQueue gattQueue = this.queue;
                gattQueue.pending.size();
                DeviceConnection deviceConnection = gattQueue.gatt;
                GattOperation gattOperation = this.request;
                boolean waitsForResponse = gattOperation.waitsForResponse;
                Preconditions.checkParameter("gatt", deviceConnection);
                int attempt = gattOperation.attempt;
                // Counts each start attempt on the operation, before it runs.
                gattOperation.attempt = attempt + 1;
                boolean started = gattOperation.execute(deviceConnection);
                Thread.currentThread().getName();
                gattQueue.pending.size();
                if (!started) {
                    gattQueue.current = null;
                }
                // Busy stays true only when the operation started and waits for a response, e.g.
                // started=true with waitsForResponse=true keeps the queue blocked, while
                // started=false or waitsForResponse=false frees it at once.
                if (!started || !waitsForResponse) {
                    busy = false;
                } else {
                    busy = true;
                }
                gattQueue.busy = busy;
                // A response-waiting operation that failed to start has its timeout removed and
                // its callback given ReadyState.instance, so nothing waits on it.
                if (!started && waitsForResponse) {
                    Handler handler = gattQueue.handler;
                    RunnableTask runnableTask = gattOperation.queue;
                    if (runnableTask != null) {
                        handler.removeCallbacks(runnableTask);
                        gattOperation.getCallback().invoke(ReadyState.instance);
                    } else {
                        Preconditions.throwUninitialized("timeOutRunnable");
                        throw null;
                    }
                }
                // Moves on to the next operation; this does nothing while busy is still true.
                gattQueue.processNext();
                return;
        }
    }
}
