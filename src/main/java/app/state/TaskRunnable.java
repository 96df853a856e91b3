/*
 * Runs one deferred job chosen by kind, reading target, payload and id as that job expects. Kind 0
 * loads the simul_interp_info row with that id into a SimulInterpInfo and passes it, or null, to a
 * ResultCallback3. Kind 1 deletes that row inside a transaction and reports TRUE to a ResultSink.
 * Kind 2 sends player event 26 with a callback adapter, kind 3 reports a completed capture
 * sequence, and every other kind dispatches the payload as an Event to a CameraEventHandler. Work
 * happens on whatever thread calls run(), and each callback is invoked on that thread.
 */
package app.state;

import android.database.Cursor;
import android.hardware.camera2.CameraCaptureSession;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

import app.session.CallbackAdapter;
import app.session.EventQueue;
import app.session.RecordKey;

import app.viewmodel.ResultCallback3;

import cameracore.SessionCallbackHolder;

import cameraimpl.CaptureCallbackAdapter;

import camerabase.Event;
import camerabase.CameraEventHandler;

import com.selviro.ai.database.FeatureAiDatabase;

import database.SimulInterpDaoImpl;

import notify.Notifier;

import app.player.watch.HttpUtil;

import entity.SimulInterpInfo;

import player.ExoPlayerImpl;
import player.PlayerListenerHolder;

import mc.ResultSink;


import video.SessionHolder;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final Object target;

    public final long id;

    public final Object payload;

    /**
     * Generic form: nothing is checked here, so a target or payload of the wrong type shows up
     * only as a ClassCastException inside run().
     */
    public TaskRunnable(Object instance, Object arg, long identifier, int kind) {
        this.kind = kind;
        this.target = instance;
        this.payload = arg;
        this.id = identifier;
    }

    /**
     * Deletion form: fixes kind 1, with the ResultSink as payload.
     */
    public TaskRunnable(FeatureRepository self, long id, ResultSink complete) {
        this.kind = 1;
        this.target = self;
        this.id = id;
        this.payload = complete;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long identifier = this.id;
        Object arg = this.payload;
        Object instance = this.target;

        // kind selects which deferred task this runnable performs
        switch (kind) {
            case 0:
                FeatureRepository repository = (FeatureRepository) instance;
                ResultCallback3 resultCallback3 = (ResultCallback3) arg;
                FeatureAiDatabase featureAiDatabase = repository.database;
                SimulInterpDaoImpl simulInterpDaoImpl = (SimulInterpDaoImpl) featureAiDatabase.simulInterpDao();
                simulInterpDaoImpl.getClass();
                // One bound argument, filled with the id at 1-based index 1.
                RoomSQLiteQuery p_0 = RoomSQLiteQuery.acquire("SELECT * FROM simul_interp_info WHERE id = ?", 1);
                p_0.bindLong(1, identifier);
                RoomDatabase database = simulInterpDaoImpl.database;
                database.assertNotSuspendingTransaction();
                SimulInterpInfo copy = null;
                Cursor cursor = database.query(p_0, null);
                try {
                    // Column positions are looked up by name, and the lookup throws if a column is
                    // missing from the result.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "src_language");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "tran_language");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "start_time");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "end_time");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                    // Only the first row is read; with no match, copy stays null and the callback
                    // receives null.
                    if (cursor.moveToFirst()) {
                        SimulInterpInfo simulInterpInfo = new SimulInterpInfo();
                        simulInterpInfo.id = cursor.getLong(columnIndexOrThrow);
                        // Text columns keep SQL NULL as null, while id and the two times are read
                        // as longs.
                        simulInterpInfo.title = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        simulInterpInfo.srcLanguage = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                        simulInterpInfo.tranLanguage = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                        simulInterpInfo.startTime = cursor.getLong(columnIndexOrThrow6);
                        simulInterpInfo.endTime = cursor.getLong(columnIndexOrThrow7);
                        simulInterpInfo.data = cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8);
                        copy = simulInterpInfo;
                    }
                } finally {
                    // The cursor is closed and the pooled query released even when mapping throws,
                    // in which case the callback never runs.
                    cursor.close();
                    p_0.release();
                }
                // The callback runs on the same thread, after the cursor is closed.
                resultCallback3.onResult(
                        copy
                );
                return;
            case 1:
                FeatureRepository targetRepository = (FeatureRepository) instance;
                ResultSink resultSink = (ResultSink) arg;
                targetRepository.getClass();
                SimulInterpInfo simulInterpInfo2 = new SimulInterpInfo();
                // Only id is set on the entity handed to the delete adapter.
                simulInterpInfo2.id = identifier;
                SimulInterpDaoImpl simulInterpDaoImpl2 = (SimulInterpDaoImpl) targetRepository.database.simulInterpDao();
                simulInterpDaoImpl2.database.assertNotSuspendingTransaction();
                RoomDatabase roomDatabase2 = simulInterpDaoImpl2.database;
                // Marking the transaction successful before endTransaction commits the delete; an
                // exception skips that mark, rolls back and leaves resultSink uncalled.
                roomDatabase2.beginTransaction();
                try {
                    simulInterpDaoImpl2.deleteAdapter.handle(simulInterpInfo2);
                    roomDatabase2.setTransactionSuccessful();
                } finally {
                    roomDatabase2.endTransaction();
                }
                // TRUE is reported whether or not a row with that id existed.
                Boolean bool = Boolean.TRUE;
                resultSink.onResult(bool);
                return;
            case 2:
                PlayerListenerHolder nullable = ((SessionHolder) instance).listener;
                String str = HttpUtil.deviceInfo;
                ExoPlayerImpl provider = nullable.owner;
                EventQueue ePSQueue = provider.eventQueue;
                // The event is stamped with the queue's current event time and carries the payload
                // and id in a CallbackAdapter.
                RecordKey rejected = ePSQueue.currentEventTime();
                CallbackAdapter callbackAdapter = new CallbackAdapter(rejected, arg, identifier);
                ePSQueue.sendEvent(rejected, 26, callbackAdapter);
                // Only when the payload is the player's current output object, compared by
                // identity, do the player's listeners also get event 26 with a Notifier of 25.
                if (provider.currentOutput == arg) {
                    Notifier playerInfo = new Notifier(25);
                    provider.listeners.send(26, playerInfo);
                    return;
                }
                return;
            case 3:
                SessionCallbackHolder holder = (SessionCallbackHolder) instance;
                CameraCaptureSession session = (CameraCaptureSession) arg;
                // The sequence id is passed as -1 and the stored id goes in as the third argument.
                int sequenceId = -1;
                ((CaptureCallbackAdapter) holder).callback.onCaptureSequenceCompleted(session, sequenceId, identifier);
                return;
            // Every other kind value ends up here. A target that isn't a CameraEventHandler fails with
            // ClassCastException.
            default:
                ((CameraEventHandler) instance).dispatch((Event) arg, identifier);
                return;
        }
    }
}
