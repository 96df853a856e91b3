// Stand-in for the Qualcomm GAIA client library's Publisher (not served by any registry): the subscribers
// of one topic, and handing a call to each of them on the thread it asks for.
package app.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.topic.TopicKey;
import executor.BackgroundExecutor;
import thread.dispatch.ExecutionThread;
import thread.dispatch.ThreadDispatcher;

public abstract class EventBus {
    public final CopyOnWriteArrayList<ThreadDispatcher> subscribers = new CopyOnWriteArrayList<>();

    public abstract TopicKey key();

    public void dispatch(Consumer<ThreadDispatcher> call) {
        for (ThreadDispatcher subscriber : subscribers) {
            Runnable task = () -> call.accept(subscriber);
            if (subscriber.getThread() == ExecutionThread.BACKGROUND) {
                BackgroundExecutor.execute(task);
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }
    }
}
