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
    public FeatureAiDatabase database;

    public final void deleteAsync(final long id, ResultCallback nullableWatcher) {
        RepositoryTask task = new RepositoryTask(this, id, nullableWatcher, 1);
        executor.execute(task);
    }

    public final void loadAsync(long id, ResultCallback nullableWatch) {
        RepositoryTask task = new RepositoryTask(this, nullableWatch, id, 2);
        executor.execute(task);
    }

    public final void queryAsync(ResultCallback resultCallback, InfoCallback infoListener) {
        MultiTaskRunnable task = new MultiTaskRunnable(this, resultCallback, infoListener, 5);
        executor.execute(task);
    }

    public final void runAsync(long id, ResultCallback task) {
        RepositoryTask f0 = new RepositoryTask(this, task, id, 0);
        executor.execute(f0);
    }

    /**
     * saveLabel and updateLabel differ only in the LabelCallback mode, 5 versus 1. Both go through
     * runAsync.
     */
    public final void saveLabel(long j, String str) {
        runAsync(j, new LabelCallback(this, str, 5));
    }

    public final void updateLabel(long j, String str) {
        runAsync(j, new LabelCallback(this, str, 1));
    }
}
