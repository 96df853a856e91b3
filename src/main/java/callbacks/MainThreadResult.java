/*
 * Lets code on any thread reply to a Flutter method call: each reply becomes a task posted to a
 * main-looper Handler, which is created once in the constructor. The posted tasks receive either
 * this wrapper or the wrapped result, along with the reply's arguments.
 */
package callbacks;

import io.flutter.plugin.common.MethodChannel;

import android.os.Handler;
import android.os.Looper;

import app.bluetooth.spp.MultiTask;
import app.tasks.BackgroundTask;

import java.util.Objects;



/**
 * Adapts MethodChannel.Result so that every reply is posted to the main looper instead of being delivered
 * on the calling thread. The value of kind only chooses which task classes carry the reply.
 */
public final class MainThreadResult implements MethodChannel.Result {
    public final Handler handler;
    public final MethodChannel.Result result;
    public final int kind;

    /**
     * Both branches build the same Handler and store the same result, so kind has no effect on
     * construction.
     */
    public MainThreadResult(MethodChannel.Result result, int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                handler = new Handler(Looper.getMainLooper());
                this.result = result;
            }
            break;
            default: {
                this.result = result;
                handler = new Handler(Looper.getMainLooper());
            }
        }
    }

    @Override
    public final void success(final Object result) {
        switch (kind) {
            case 0: {
                // Every kind posts a MultiTask that holds this wrapper and the value.
                Runnable r = new MultiTask(this, 10, result);
                handler.post(r);
            }
            break;
            default : {
                Runnable r = new MultiTask(this, 10, result);
                handler.post(r);
            }
        }

    }

    @Override
    public final void error(final String errorCode, final String errorMessage, final Object errorDetails) {
        // Kind 0 posts a DispatchTask. Any other kind posts a BackgroundTask with the same three
        // arguments.
        switch (kind) {
            case 0: {
                Runnable r = new DispatchTask(this, errorCode, errorMessage, errorDetails, 0);
                handler.post(r);
            }
            break;
            default :
                Runnable r = new BackgroundTask(this, errorCode, errorMessage, errorDetails);
                handler.post(r);
        }

    }

    @Override
    public final void notImplemented() {
        switch (kind) {
            case 0: {
                MethodChannel.Result r = result;
                // For kind 0, a null wrapped result throws here, on the caller's thread, before
                // anything is posted. Other kinds post the ChainedTask without this check.
                Objects.requireNonNull(r);
                Runnable r1 = new ChainedTask(r,0);
                handler.post(r1);
            }
            break;
            default:
                Runnable r = new ChainedTask(result, 0);
                handler.post(r);
        }

    }
}
