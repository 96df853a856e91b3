/*
 * Gathers several kind-switched callbacks: it maps flow values, answers a Flutter message by
 * running a UI task on the current activity, reports playback progress, end and preparation to a
 * session's event handler, and starts or stops a foreground keep-alive service through a method
 * channel. The kind given at construction picks the body in apply and invoke, while normalize,
 * onMessage and onMethodCall ignore it. Kinds 20, 22 and 23 act only while the entry is still the
 * player's current entry, so a callback for a replaced entry has no effect there.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import app.activity.ActivityTracker;
import app.adapter.FlowAdapter;
import app.util.AppContext;
import app.callback.Callback;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import app.dispatch.SessionHolder;
import app.flow.Interceptor;
import app.flow.Plain;
import app.flow.Session;
import app.flow.Value;
import app.flow.Wrapper;
import app.holder.Holder;
import app.mapping.ValueMapper;
import app.playback.ActiveEntry;
import app.playback.PlaybackEvent;
import app.playback.PlaybackHost;
import app.playback.PlayerCore;
import app.playback.PositionUpdate;
import app.playback.SessionEntry;
import app.playback.TimestampHolder;
import app.playback.TrackInfo;
import app.player.watch.HttpUtil;
import app.render.PlaybackBase;
import app.log.PlaybackListener;
import mc.ResultSink;
import app.sink.MediaSink;
import app.bluetooth2.PigeonUtils;

import com.telrizo.control.host.link.LinkKeepAliveService;

import media.decoder.DispatchTask;

import java.util.ArrayList;

public final class KeepAliveHandler implements Interceptor, MethodChannel.MethodCallHandler, ValueMapper, Callback, BasicMessageChannel.MessageHandler {
    /** Selects which callback body runs. */
    public final int kind;

    public KeepAliveHandler(int kind) {
        this.kind = kind;
    }

    /**
     * The sink argument is not stored; this constructor always gives kind 29, which invoke sends
     * to its default branch.
     */
    public KeepAliveHandler(ResultSink dataSink) {
        this.kind = 29;
    }

    @Override
    public Value normalize(Value flowValue) {
        if (flowValue instanceof Wrapper) {
            Wrapper wrapper = (Wrapper) flowValue;
            return new Plain(wrapper.value);
        }
        return flowValue;
    }

    @Override
    public Object apply(Object value) {
        switch (kind) {
            case 26: {
                return null;
            }
            default: {
                return FlowAdapter.wrap(((Holder) value).value);
            }
        }
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply result) {
        ArrayList arrayList = new ArrayList();
        Boolean value = (Boolean) ((ArrayList) message).get(0);
        try {
            Activity currentActivity = ActivityTracker.current;
            if (currentActivity != null) {
                currentActivity.runOnUiThread(new DispatchTask(value, 17, currentActivity));
            }
            arrayList.add(0, null);
        } catch (Throwable throwable) {
            arrayList = PigeonUtils.wrapError(throwable);
        }
        result.reply(arrayList);
    }

    @Override
    public void invoke(Object value) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18: {
                // Nothing to do for these kinds.
                return;
            }
            case 20: {
                // Reports the played position, but only while this entry is current and a session
                // is attached.
                SessionEntry entry = (SessionEntry) value;
                PlayerCore player = entry.player;
                if (entry.equals(player.currentEntry) && player.session != null) {
                    PlayerCore.Pipe pipe = player.pipe;
                    int frameSize = pipe.c;
                    long durationUs;
                    // A frameSize of -1 skips the byte-to-frame conversion and uses Long.MIN_VALUE
                    // + 1 as durationUs.
                    if (frameSize != -1) {
                        // Example: a position of 9600 bytes with a frameSize of 4 gives 2400
                        // frames, which framesToMicros then converts using the track's sample
                        // rate.
                        long frames = ((TimestampHolder) pipe.f).position / frameSize;
                        TrackInfo trackInfo = player.trackInfo;
                        durationUs = HttpUtil.framesToMicros(trackInfo.audioTrack.getSampleRate(), frames);
                    } else {
                        durationUs = -9223372036854775807L;
                    }
                    // Measured on the monotonic clock from the player's start, so changes to the
                    // wall clock do not affect it.
                    long elapsedRealtime = SystemClock.elapsedRealtime() - player.startRealtime;
                    Session session = player.session;
                    int position = ((TimestampHolder) player.pipe.f).position;
                    long scaleTime = HttpUtil.scaleTime(durationUs);
                    SessionHolder eventHandler = ((PlaybackHost) session.host).eventHandler;
                    Handler handler = eventHandler.handler;
                    // The update is posted only when the handler exists; otherwise nothing is
                    // queued and the values are discarded.
                    if (handler != null) {
                        handler.post(new PositionUpdate(eventHandler, position, scaleTime, elapsedRealtime));
                    }
                }
                return;
            }
            case 21: {
                SessionEntry entry = (SessionEntry) value;
                // The shared active count is decremented before the session check, so it drops
                // even when no session is attached.
                PlayerCore.activeCount.getAndDecrement();
                Session session = entry.player.session;
                if (session != null) {
                    int index = entry.cursor.index;
                    PlaybackEvent event = new PlaybackEvent();
                    SessionHolder eventHandler = ((PlaybackHost) session.host).eventHandler;
                    Handler handler = eventHandler.handler;
                    if (handler != null) {
                        handler.post(new PositionUpdate(eventHandler, event, 0));
                    }
                }
                return;
            }
            case 22: {
                SessionEntry entry = (SessionEntry) value;
                PlayerCore player = entry.player;
                if (!entry.equals(player.currentEntry)) {
                    return; // stale entry, ignore
                }
                Session session = player.session;
                // Preparation is reported only once a session exists and the player is ready; a
                // null listener is skipped.
                if (session == null || !player.ready) {
                    return;
                }
                PlaybackListener listener = ((PlaybackHost) session.host).listener;
                if (listener != null) {
                    listener.onPrepared();
                }
                return;
            }
            case 23: {
                SessionEntry entry = (SessionEntry) value;
                PlayerCore player = entry.player;
                if (!entry.equals(player.currentEntry)) {
                    return; // stale entry, ignore
                }
                // Marks the player finished after checking only that the entry is current, not
                // whether a session is attached.
                player.finished = true;
                return;
            }
            default: {
                // Reads the host's sink under the host lock, then enters and leaves the sink's
                // lock, which blocks until whichever thread holds that lock releases it.
                Session session = ((ActiveEntry) value).entry.session;
                if (session != null) {
                    PlaybackBase base = (PlaybackHost) session.host;
                    MediaSink mediaSink;
                    synchronized (base.lock) {
                        mediaSink = base.mediaSink;
                    }
                    if (mediaSink != null) {
                        synchronized (mediaSink.lock) {
                            // Only waits until the sink's lock is free.
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        // A start call passes channelName and contentText to the keep-alive service as intent
        // extras; either one is null when the caller omits it.
        if ("start".equals(methodCall.method)) {
            String str = (String) methodCall.argument("channelName");
            String str2 = (String) methodCall.argument("contentText");
            try {
                Context context = AppContext.get();
                Intent putExtra = new Intent(context, LinkKeepAliveService.class)
                        .putExtra("channelName", str)
                        .putExtra("contentText", str2);
                // A RuntimeException from the start request is logged and returned to Flutter as a
                // start_failed error carrying its message.
                context.startForegroundService(putExtra);
                Log.i("linkKeepAlive", "start requested");
                methodResult.success(null);
                return;
            } catch (RuntimeException startError) {
                Log.e("linkKeepAlive", "start failed", startError);
                String message = startError.getMessage();
                methodResult.error("start_failed", message, null);
                return;
            }
        }
        // Any method other than start and stop is reported as not implemented.
        if (!"stop".equals(methodCall.method)) {
            methodResult.notImplemented();
            return;
        }
        try {
            Context context2 = AppContext.get();
            // Mirrors start: a RuntimeException from stopService is logged and returned as
            // stop_failed with its message.
            context2.stopService(new Intent(context2, LinkKeepAliveService.class));
            Log.i("linkKeepAlive", "stop requested");
            methodResult.success(null);
        } catch (RuntimeException stopError) {
            Log.e("linkKeepAlive", "stop failed", stopError);
            String message2 = stopError.getMessage();
            methodResult.error("stop_failed", message2, null);
        }
    }
}
