/*
 * Runs Bluetooth GATT operations one at a time on its own handler thread. enqueue posts a kind-0
 * GattQueueTask that adds the operation to pending and calls processNext if nothing is in flight.
 * processNext takes the head only while connected, open and not busy. execute arms a timeout for
 * operations that wait for a response, then posts a kind-1 task that runs the operation.
 * GattQueueTask shares busy, current and pending with this class and calls processNext again.
 * After shutdown, enqueue returns -1 and dispatch returns false.
 */
package app.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.HandlerThread;

import app.camera.bridge.DispatchRunnable;
import app.future.RunnableTask;
import app.handlers.ContextHolder;

import checks.Preconditions;

import client.GattConnection;

import gatt.CharacteristicSpec;
import gatt.GattConfig;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class BleGattQueue {
    /**
     * Set only for operations that wait for a response; cleared when such an operation fails to
     * start, and by shutdown.
     */
    public GattOperation current;
    /**
     * True from the moment processNext takes an operation until GattQueueTask finds it finished or
     * failed; while true, queued tasks only add to pending.
     */
    public boolean busy;
    public final Handler handler;
    public boolean open;
    public final ContextHolder idGenerator;
    /**
     * FIFO of operations not yet started, filled on the handler thread and drained one at a time
     * by processNext.
     */
    public final LinkedList pending;
    public boolean connected;
    public final DeviceConnection gatt;
    public ContextHolder listener;

    public BleGattQueue(BluetoothDevice bluetoothDevice, ContextHolder contextHolder) {
        Preconditions.checkParameter("listener", contextHolder);
        this.gatt = new DeviceConnection(bluetoothDevice, this);
        this.pending = new LinkedList();
        this.open = true;
        this.idGenerator = new ContextHolder(26);
        this.listener = contextHolder;
        checkThread();
        HandlerThread handlerThread = new HandlerThread(BleGattQueue.class.getSimpleName());
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    public final synchronized void shutdown() {
        checkThread();
        this.open = false;
        this.pending.clear();
        // Drops queued tasks and armed timeouts, so no operation starts after closing; nothing in
        // this class sets open back to true.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.getLooper().quit();
        this.current = null;
        this.listener = null;
    }

    public final void checkThread() {
        Thread.currentThread().getName();
        this.pending.size();
    }

    public final boolean dispatch(GattEvent gattEvent) {
        Thread.currentThread().getName();
        this.pending.size();
        if (!this.open) {
            return false;
        }
        // Returns false when closed, or when the Handler refuses the post, as it does once its
        // looper has quit.
        return this.handler.post(new DispatchRunnable(this, 17, gattEvent));
    }

    // Passes the new value to the handler registered for the characteristic's service and UUID.
    public final void onCharacteristicChanged(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value) {
        Preconditions.checkParameter("value", value);
        ContextHolder contextHolder = this.listener;
        // listener is null after shutdown, so values that arrive afterwards are dropped.
        if (contextHolder != null) {
            GattConnection gattConnection = (GattConnection) contextHolder.value;
            bluetoothGattCharacteristic.getUuid();
            GattConfig gattConfig = gattConnection.config;
            UUID uuid = bluetoothGattCharacteristic.getService().getUuid();
            Preconditions.checkExpression("getUuid(...)", uuid);
            UUID uuid2 = bluetoothGattCharacteristic.getUuid();
            Preconditions.checkExpression("getUuid(...)", uuid2);
            gattConfig.getClass();
            // Linear search for the first spec whose service UUID and characteristic UUID both
            // match; with no match the value is ignored.
            Iterator it = gattConfig.characteristics.iterator();
            Object match = null;
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (Preconditions.areEqual(((CharacteristicSpec) next).serviceUuid, uuid)) {
                        CharacteristicSpec characteristicSpec = (CharacteristicSpec) next;
                        if (Preconditions.areEqual(characteristicSpec.characteristicUuid, uuid2)) {
                            match = next;
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
            CharacteristicSpec characteristicSpec2 = (CharacteristicSpec) match;
            if (characteristicSpec2 != null) {
                characteristicSpec2.onValue.invoke(value);
            }
        }
    }

    public final long enqueue(GattOperation gattOperation) {
        Thread.currentThread().getName();
        this.pending.size();
        // -1 marks a closed queue; otherwise the result is the counter after incrementing, so
        // accepted calls get increasing ids.
        if (!this.open) {
            return -1L;
        }
        this.handler.post(new GattQueueTask(this, gattOperation, 0));
        return ((AtomicLong) this.idGenerator.value).incrementAndGet();
    }

    public final synchronized void processNext() {
        checkThread();
        // All three must hold; busy is set before polling so that a second call cannot start
        // another operation.
        if (this.connected && this.open && !this.busy) {
            this.busy = true;
            GattOperation gattOperation = (GattOperation) this.pending.poll();
            if (gattOperation == null) {
                // Empty queue: busy goes back to false, so the next enqueue starts processing
                // again.
                this.busy = false;
            } else {
                execute(gattOperation);
            }
        }
    }

    public final void execute(GattOperation gattOperation) {
        Thread.currentThread().getName();
        this.pending.size();
        if (gattOperation.waitsForResponse) {
            // The timeout is posted before the run task and kept on the operation, so
            // GattQueueTask can remove it if the operation fails to start.
            this.current = gattOperation;
            Handler handler = this.handler;
            RunnableTask runnableTask = new RunnableTask(this, gattOperation, 11, false);
            gattOperation.queue = runnableTask;
            handler.postDelayed(runnableTask, gattOperation.timeoutMillis);
        }
        this.handler.post(new GattQueueTask(this, gattOperation, 1));
    }
}
