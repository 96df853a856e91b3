package app.dispatch;

import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a call whose results are delivered on an executor: each outcome is handed to the
 * caller's callback on callbackExecutor as a MultiTaskRunnable (kind 10 response, 11 failure), so
 * a call cancelled after its response arrived is reported as cancelled.
 */
public final class ForwardingCallback implements Callback {
    public final Object outerCall;
    public final Executor callbackExecutor;
    public final Callback callback;

    public ForwardingCallback(Call outerCall, Executor callbackExecutor, Callback callback) {
        this.outerCall = outerCall;
        this.callbackExecutor = callbackExecutor;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call call, Response response) {
        callbackExecutor.execute(new MultiTaskRunnable(this, callback, response, 10));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        callbackExecutor.execute(new MultiTaskRunnable(this, callback, t, 11));
    }
}
