/*
 * Routes several unrelated platform callbacks through one class: the int kind picks the body where
 * more than one exists, and target is cast to whatever type that body needs. It filters views
 * against a list of classes and queues camera frames only after focus, exposure and white balance
 * have settled. It ties a Job, a future or a holder object to a completer-backed future, and
 * answers a Flutter message by decoding audio. It also forwards folder-scan status to a background
 * executor, maps a time to a sample index and adds decoder frame counts to a metrics listener.
 */
package app.session;

import app.log.Logger2;

import android.util.Log;
import android.view.View;

import kotlinx.coroutines.Job;
import executor.BackgroundExecutor;
import app.buffer.ImageQueue;
import app.camera2.ActionRunnable;
import app.capture.AeState;
import app.capture.AfState;
import app.capture.AwbState;
import app.capture.CaptureResult;
import app.capture.DrawModel;
import app.capture.ImageListener;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import app.pigeon.BridgeException;
import app.device3.OpusDecoder;
import app.extractor.SeekMapper;
import app.extractor.SeekTable;
import app.future.Futures;
import app.image.CapturedImage;
import app.image.CapturedImageInfo;
import app.pigeon.OtaStatus;
import app.pipe.ReaderBinding;
import app.player.watch.HttpUtil;
import app.callback.Callback;
import app.player.core.DecoderCounters;
import app.player.core.MediaMetricsListener;
import app.scan.FolderScanTask;
import app.state.CameraState;
import app.surface.SettableFuture;
import app.surface.SurfaceOutputImpl;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import app.view.ViewPredicate;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import io.flutter.plugin.common.BasicMessageChannel;

public final class CallbackAdapter implements Callback, CallbackToFutureAdapter.Resolver, ImageListener, SeekMapper, BasicMessageChannel.MessageHandler, ViewPredicate {
    /** Selects which callback body runs. */
    public final int kind;
    /** Captured outer-class/host reference. */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The owner argument is not stored; only kind and target are kept.
     */
    public CallbackAdapter(Object owner, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sets kind to 2 and keeps the mutex as target; recordKey and timestamp are not stored.
     */
    public CallbackAdapter(RecordKey recordKey, Object mutex, long timestamp) {
        this.kind = 2;
        this.target = mutex;
    }

    @Override
    public boolean test(View view) {
        Class[] classArray = (Class[]) target;
        boolean matches = false;
        for (int index = 0; index < classArray.length; index++) {
            if (classArray[index].isInstance(view)) {
                matches = true;
                break;
            }
        }
        return matches;
    }

    @Override
    public void onImageAvailable(DrawModel drawModel) {
        ReaderBinding binding = (ReaderBinding) target;
        try {
            CapturedImage image = drawModel.acquireLatestImage();
            if (image != null) {
                ImageQueue queue = binding.adapter;
                CapturedImageInfo info = image.getInfo();
                Object dropped = null;
                CaptureResult result;
                // Only CameraState info carries a capture result; any other info leaves result
                // null, and the frame is then rejected.
                if (info instanceof CameraState) {
                    result = ((CameraState) info).result;
                } else {
                    result = null;
                }
                // Only frames with settled focus, exposure and white balance are queued.
                if (result == null || (result.getAfState() != AfState.LOCKED_FOCUSED && result.getAfState() != AfState.PASSIVE_FOCUSED
                        || (result.getAeState() != AeState.CONVERGED || result.getAwbState() != AwbState.CONVERGED))) {
                    // Example: AF PASSIVE_FOCUSED and AE CONVERGED with AWB not yet CONVERGED
                    // fails the check, so the frame is closed here and never queued.
                    image.close();
                    return;
                }
                // At most three images are kept; the oldest is taken out first.
                synchronized (queue.lock) {
                    // The size check, the eviction and the addFirst all run under queue.lock, so
                    // another thread holding that lock cannot see or change the deque between
                    // them.
                    if (queue.images.size() >= 3) {
                        dropped = queue.dequeue();
                    }
                    queue.images.addFirst(image);
                }
                // The evicted frame is closed only after the lock has been released.
                if (dropped != null) {
                    ((CapturedImage) dropped).close();
                    return;
                }
            }
        } catch (IllegalStateException e) {
            if (Logger2.isLoggable(6, "CXCP")) {
                Log.e("CXCP", "Failed to acquire latest image");
            }
        }
    }

    @Override
    public Object attachCompleter(Completer completer) {
        switch (kind) {
            case 5: {
                // The job's end settles the future: normally with null, cancelled on a
                // CancellationException, else with the failure.
                ((Job) target).invokeOnCompletion(cause -> {
                    if (cause == null) completer.set(null);
                    else if (cause instanceof java.util.concurrent.CancellationException) completer.setCancelled();
                    else completer.setException(cause);
                    return kotlin.Unit.INSTANCE;
                });
                return "Job.asListenableFuture";
            }
            case 8: {
                // Futures.bindCallback, called with false, relays the source future's outcome to
                // the completer on the direct executor.
                ListenableFuture listenable = (ListenableFuture) target;
                Futures.bindCallback(false, listenable, completer,
                        MoreExecutors.directExecutor());
                return "nonCancellationPropagating[" + listenable + "]";
            }
            case 17: {
                // Stores the completer in the holder's value field so that the holder can settle
                // the future later; the label carries its hashCode to tell instances apart.
                SettableFuture settableFuture = (SettableFuture) target;
                settableFuture.value = completer;
                return "SettableFuture hashCode: " + settableFuture.hashCode();
            }
            default: {
                ((SurfaceOutputImpl) target).closeFuture = completer;
                return "SurfaceOutputImpl close future complete";
            }
        }
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply result) {
        OpusDecoder opusDecoder = (OpusDecoder) target;
        ArrayList arrayList = new ArrayList();
        ArrayList arguments = (ArrayList) message;
        byte[] data = (byte[]) arguments.get(0);
        Number number = (Number) arguments.get(1);
        Number number2 = (Number) arguments.get(2);
        Number number3 = (Number) arguments.get(3);
        try {
            // Index 0 of a success reply holds the decoded result; a null number stays null rather
            // than becoming 0.
            arrayList.add(0, opusDecoder.decodeOpusToPcm(data,
                    number == null ? null : Long
                            .valueOf(number.longValue()),
                    number2 == null ? null : Long
                            .valueOf(number2.longValue()),
                    number3 == null ? null : Long
                            .valueOf(number3.longValue())));
        } catch (Throwable throwable) {
            // On failure the reply becomes a three-item error list. A BridgeException gives its
            // code and message with null details. Any other throwable gives its text, class name,
            // and cause plus stack trace.
            arrayList = new ArrayList(3);
            if (throwable instanceof BridgeException) {
                BridgeException decodeException = (BridgeException) throwable;
                arrayList.add(0, decodeException.code);
                arrayList.add(1, decodeException.getMessage());
                arrayList.add(2, null);
            } else {
                arrayList.add(0, throwable.toString());
                arrayList.add(1, throwable.getClass().getSimpleName());
                arrayList.add(2, "Cause: " + throwable.getCause() +
                        ", Stacktrace: " + Log.getStackTraceString(throwable));
            }
        }
        // Exactly one reply is sent for each message, whether decoding succeeded or failed.
        result.reply(arrayList);
    }

    public void onStatusUpdate(HashMap map) {
        // Copies the map's status and info entries into an OtaStatus as strings, then posts an
        // action of kind 22 for the scan task on the background executor. A map without status is
        // dropped, and a missing info leaves message null. Example: a map holding only status 3
        // gives status "3" and message null.
        FolderScanTask op = (FolderScanTask) target;
        Object statusValue = map.get("status");
        if (statusValue == null) {
            return;
        }
        String val = String.valueOf(statusValue);
        Object infoValue = map.get("info");
        String val2 = infoValue == null ? null : String.valueOf(infoValue);
        OtaStatus status = new OtaStatus();
        status.status = val;
        status.message = val2;
        BackgroundExecutor.post(new ActionRunnable(op, 22, status));
    }

    @Override
    public long clampPosition(long timeUs) {
        SeekTable table = (SeekTable) target;
        return HttpUtil.clamp(timeUs * table.timescale / 1000000L,
                0L, table.sampleCount - 1L);
    }

    @Override
    public void invoke(Object value) {
        switch (kind) {
            case 0: {
                // Video disabled: the decoder's dropped and rendered buffers are added to the
                // listener's frame counts.
                DecoderCounters counters = (DecoderCounters) target;
                MediaMetricsListener listener = (MediaMetricsListener) value;
                // The counts accumulate, so each call adds the decoder's current totals again.
                listener.droppedFrames += counters.droppedBufferCount;
                listener.playedFrames += counters.renderedOutputBufferCount;
                return;
            }
            default: {
                return;
            }
        }
    }
}
