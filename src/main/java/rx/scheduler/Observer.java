/*
 * Callbacks for a subscription handle, each value, completion and errors.
 */
package rx.scheduler;

import io.reactivex.disposables.Disposable;

public interface Observer {
    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object value);

    void onSubscribe(Disposable handle);
}
