package app.state;

import com.selviro.ai.database.FeatureAiDatabase;

import app.dispatch.MultiTaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import entity.InfoCallback;

public final class FeatureRepository {
    /**
     * A single background thread runs every task, so database work submitted here runs in
     * submission order and never concurrently.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final ExecutorService databaseExecutor = executor;
    /** The one repository of the AI module (DatabaseHolder hands out the same object). */
    public static final FeatureRepository instance = new FeatureRepository();
    public static final FeatureRepository INSTANCE = instance;
    public FeatureAiDatabase database;

    /** Deletes the record_info row with this id; the callback gets TRUE. */
    public final void deleteRecord(final long id, ResultCallback nullableWatcher) {
        DbTask task = new DbTask(this, id, nullableWatcher, 1);
        executor.execute(task);
    }

    /** Loads the call_trans_info row with this id (null when there is none). */
    public final void loadAsync(long id, ResultCallback nullableWatch) {
        DbTask task = new DbTask(this, nullableWatch, id, 2);
        executor.execute(task);
    }

    /** Inserts or replaces a record_info row; the callback gets its row id. */
    public final void saveRecord(ResultCallback resultCallback, InfoCallback infoListener) {
        MultiTaskRunnable task = new MultiTaskRunnable(this, resultCallback, infoListener, 5);
        executor.execute(task);
    }

    /** Loads the record_info row with this id (null when there is none). */
    public final void runAsync(long id, ResultCallback task) {
        DbTask f0 = new DbTask(this, task, id, 0);
        executor.execute(f0);
    }

    /**
     * Loads the row the setter edits and stores it again with the new text: setter kinds 0, 3 and
     * 4 edit call_trans_info rows, the others record_info rows.
     */
    public final void updateRecord(long id, ResultSetter setter) {
        int kind = setter.kind;
        if (kind == 0 || kind == 3 || kind == 4) {
            loadAsync(id, setter);
        } else {
            runAsync(id, setter);
        }
    }

    /**
     * saveLabel and updateLabel differ only in the ResultSetter mode, 5 (the summary) versus 1
     * (the mind map). Both go through runAsync.
     */
    public final void saveLabel(long j, String str) {
        runAsync(j, new ResultSetter(this, str, 5));
    }

    public final void updateLabel(long j, String str) {
        runAsync(j, new ResultSetter(this, str, 1));
    }
}
