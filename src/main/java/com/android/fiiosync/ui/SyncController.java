/*
 * Holds what a mirroring screen needs while it is synced: a weak reference to its Callback, its
 * SurfaceView and bounds, and a ControlSender for input. start installs the screen as the data
 * callback on the ScreenSyncManager singleton and on its current session, and stop clears both, so
 * the two calls are meant to pair. Key events are turned into JSON and posted to the sender's
 * handler.
 */
package com.android.fiiosync.ui;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.android.fiiosync.injection.ControlMessage;
import com.android.screensync_lib.entity.ReceiveData;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import d2.ReplyData;
import y1.ControlSender;
import z1.ScreenSyncManager;

/**
 * Ties a mirroring screen to the player: while started, the screen answers the player's commands
 * on the shared session; keys go out through the ControlSender.
 */
public class SyncController {

    /** The mirroring screen's side. */
    public interface Callback {
        ReplyData handleCommand(ReceiveData receiveData);

        void onDisconnect();

        void onError(Exception e, int code);

        void onReady();

        void onFrameReady();
    }

    public final ControlSender controlSender;
    public Reference<?> activityRef;
    public SurfaceView surfaceView;
    public int left, top, width, height;

    public SyncController(Context context) {
        // Assigned once here, so hasControlSender is true for every built instance.
        controlSender = new ControlSender(context, this);
    }

    public boolean hasControlSender() {
        return controlSender != null;
    }

    public Callback callback() {
        Reference<?> ref = activityRef;
        // Returns null when start has not run, when the screen has been collected, or when the
        // referent is not a Callback.
        Object o = ref == null ? null : ref.get();
        return o instanceof Callback ? (Callback) o : null;
    }

    public void start(WeakReference<? extends Callback> ref, SurfaceView view, int left, int top, int width, int height, Runnable onReady) {
        activityRef = ref;
        surfaceView = view;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        ScreenSyncManager manager = ScreenSyncManager.ScreenSyncManagerHolder.INSTANCE;
        // The manager keeps a plain field reference to the screen until stop clears it; if the
        // weak reference is already cleared, this stores null.
        manager.dataCallback = ref.get();
        // A session that is already open holds its own dataCallback, so it is updated here as
        // well.
        if (manager.session != null) manager.session.dataCallback = manager.dataCallback;
        // onReady runs at once on the caller's thread, after the callback has been installed.
        onReady.run();
    }

    /** Stops answering the player's commands; the session itself stays open for a restart. */
    public void stop() {
        ScreenSyncManager manager = ScreenSyncManager.ScreenSyncManagerHolder.INSTANCE;
        manager.dataCallback = null;
        if (manager.session != null) manager.session.dataCallback = null;
    }

    public void sendKeyEvent(int action, int keyCode) {
        ControlMessage message = new ControlMessage();
        message.type = 0;
        message.action = action;
        message.keyCode = keyCode;
        // prepare runs before sendHandler is read; if the handler is still null afterwards, the
        // event is not sent.
        controlSender.prepare();
        Handler sendHandler = controlSender.sendHandler;
        if (sendHandler != null) {
            // Message what 1 carries the JSON of a type 0 message; only type, action and keyCode
            // are set, and the other fields keep their default 0 or null.
            sendHandler.obtainMessage(1, controlSender.gson.toJson(message)).sendToTarget();
        }
    }

    public void sendKey(int action, int keyCode) {
        sendKeyEvent(action, keyCode);
    }
}
