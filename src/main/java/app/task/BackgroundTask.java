package app.task;

/**
 * A job run by {@link TaskExecutor}: doInBackground runs on a worker thread, then onPostExecute
 * gets its result on the main thread.
 */
public abstract class BackgroundTask {

    public abstract Object doInBackground();

    public void onPostExecute(Object result) {
    }
}
