package app.handlers;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicLong;

import app.ota.usb.Connection;
import app.state.MessageListener;
import app.task.DispatchTask;
import executor.BackgroundExecutor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One class for several holders, told apart by kind. Kind 7 is the third-party (WeChat) login
 * manager: value is the set of MessageListeners told about login failures. Kind 8 is the HTTP
 * callback of a token request, value the kind 7 manager. Kind 11 is a BluetoothLink's version
 * query callback (value the link). Kind 26 holds an AtomicLong id source. Other kinds hold their
 * owner in value.
 */
public final class ContextHolder implements Callback, Connection.Listener {
    public final int kind;
    public final Object value;
    public final Object listeners;

    public ContextHolder(int kind) {
        this(kind, kind == 26 ? new AtomicLong() : new HashSet<>());
    }

    public ContextHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        this.listeners = value;
    }

    /** Kind 7: hands the failure message to every registered listener. */
    public final void reportError(String message) {
        for (Object listener : new ArrayList<>((HashSet) this.listeners)) {
            ((MessageListener) listener).onMessage(message);
        }
    }

    @Override
    public final void onFailure(@NonNull Call call, @NonNull IOException e) {
        ((ContextHolder) this.value).reportError(e.getMessage());
    }

    @Override
    public final void onResponse(@NonNull Call call, @NonNull Response response) {
        response.close();
        if (!response.isSuccessful()) {
            ((ContextHolder) this.value).reportError("微信授权失败");
        }
    }

    // Kind 11: the BES OTA service's reports, handled off the calling thread; errors are left to the
    // query's timeout.
    @Override
    public void onStatus(int code, String message) {
        BackgroundExecutor.execute(new DispatchTask(this, code, message, 2));
    }

    @Override
    public void onError(int code) {
    }

    // No reply within the watchdog's limit ends the query like a lost link (444).
    @Override
    public void onTimeout(String address) {
        onStatus(444, address);
    }
}
