/*
 * Single consumer thread that takes SppSendTask items from its queue, writes each through
 * SppManager.writeData and posts each write result to the main thread as an OtaTaskRunnable. The
 * loop runs while running is true, which start sets. Producers must add to the queue and call
 * notify on it while holding its monitor to wake a waiting thread. When a callback is set, start
 * and exit are posted to the main thread through PostedTask and DispatchTask.
 */
package app.bluetooth.spp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ai.PostedTask;
import app.util.PermissionChecker2;

import bluetooth.events.OtaTaskRunnable;

import util.BtLogger;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import plugin.PluginBinding;

public final class SendSppDataThread extends Thread {
    public final LinkedBlockingQueue queue;
    public final Context context;
    public final SppDataSender manager;
    public final PluginBinding callback;
    public volatile boolean running;
    public volatile boolean waiting;
    public final Handler handler;

    public SendSppDataThread(Context ctx, SppDataSender manager, PluginBinding callback) {
        this.queue = new LinkedBlockingQueue();
        this.running = false;
        this.waiting = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.context = ctx;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean hasSent;
        final long threadId = getId();
        if (callback != null) {
            handler.post(new PostedTask(this, threadId, 25));
        }
        // Without a manager or the permission, the thread exits at once, still posting the kind-0
        // task that clears SppManager's send thread reference.
        if (manager == null || !PermissionChecker2.isGranted(context)) {
            if (callback != null) {
                handler.post(new DispatchTask(this, threadId, 0));
                return;
            }
            return;
        }
        // Writes run while the queue's lock is held, so producers block until the current write
        // ends.
        synchronized (queue) {
            while (running) {
                this.waiting = queue.isEmpty();
                if (this.waiting) {
                    BtLogger.log(2, "SendSppDataThread", "queue is empty, so waiting for data");
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    SppSendTask task = (SppSendTask) queue.poll();
                    if (task != null) {
                        try {
                            hasSent = ((SppManager) manager).writeData(task.device, task.sppUUID, task.data);
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            running = false;
                            break;
                        }
                        handler.post(new OtaTaskRunnable(task, hasSent, 3));
                    }
                }
            }
        }
        // Tasks left unsent are dropped before the exit notice is posted.
        queue.clear();
        if (callback != null) {
            handler.post(new DispatchTask(this, threadId, 1));
        }
    }

    @Override
    public final synchronized void start() {
        // running is set before super.start so that the loop sees true on entry.
        running = true;
        super.start();
    }

}
